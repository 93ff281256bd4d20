/*
 * Builds the card-flip reward screen shown over a GameLayer after a barrier: four free cards and
 * four gold cards on a scaled background, with a countdown digit starting at 5. The constructor
 * fills per-barrier reward tables and coin ranges, then builds the sprites and schedules a
 * per-tick timer that drives showTime. Touches flip at most one card per row through open, which
 * turns the card and after a delay calls replace. replace rolls coins and equipment, credits the
 * role and saves gold and equipment through the layer. When the countdown reaches zero, a free
 * card is opened if none was, the unopened cards and hints fade, and leaveCurrentBarrier tears the
 * layer down and sends the role's current barrier back to the city.
 */
package com.callalin.dnf.barrier;

import android.view.MotionEvent;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Equipment;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.OrbitCamera;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;

public class NewChoose extends Layer {

    private Sprite back;
    /**
     * Window size read once at construction; only the background scaling uses it.
     */
    private WYSize size = Director.getInstance().getWindowSize();
    private Sprite tishi1, tishi2;
	/**
	 * The four free cards (top row) and four gold cards (bottom row), all children of back. open,
	 * replace and noOpenDisappear compare these lists by reference to tell the rows apart.
	 */
	private ArrayList<Sprite> freeGrands = new ArrayList<Sprite>();
	private ArrayList<Sprite> goldGrands = new ArrayList<Sprite>();
	/**
	 * Cards flipped so far, in flip order, at most one per row; noOpenDisappear reads its size to
	 * decide which cards to fade.
	 */
	private ArrayList<Sprite> openedGrands = new ArrayList<Sprite>();
	/**
	 * Set by open so each row can be flipped only once; click stops accepting touches when both
	 * are true.
	 */
	private boolean isOpenFeedGrands = false;
	private boolean isOpenGoldGrands = false;

	private Role role;
	private AtlasLabel aLabel;
	private CharMap charMap;
	/**
	 * Countdown shown by aLabel. showTime lowers it every 60 timer calls, and click ignores
	 * touches once it reaches 0.
	 */
	private int seconds = 5;
	/**
	 * Timer calls since the last countdown step, reset to 0 at 60.
	 */
	private int count = 0;
	private Timer t;
	private int currentBarrierId;
	/**
	 * Length 100 matches the getRandom(0, 99) roll in replace, so every roll indexes in range.
	 */
	private int[] feedEquipment = new int[100];
	private int[] goldEquipment = new int[100];
	/**
	 * Inclusive min and max coin amounts for each row, set by initGoldCoins and passed to
	 * getRandom.
	 */
	private int[] feedGrandsInCions = new int[2];
	private int[] goldGrandsInCions = new int[2];
	/**
	 * Gold taken from the role when a gold card yields equipment. It is read at flip time, so
	 * setGoldGrandsNeed affects later flips.
	 */
	private int goldGrandsNeed;
	private GameLayer layer;
	

	/**
	 * Fields must be set before the init calls: both table builders switch on currentBarrierId,
	 * and initALlBrands places cards inside the back sprite that initBack creates, so the order of
	 * the last four calls matters.
	 */
	public NewChoose(Role role, GameLayer layer, int currentBarrierId, int goldGrandsNeed) {
		this.role = role;
		this.currentBarrierId = currentBarrierId;
		this.goldGrandsNeed = goldGrandsNeed;
		this.layer = layer;
		setTouchEnabled(true);
		initEquipmentId();
		initGoldCoins();
		initBack();
		initALlBrands();
	}

	// 按随机数(0-99)索引的装备id表，0表示只得金币
	public void initEquipmentId() {
		// Each case fills both tables by index bands. In the common pattern five ids take 8 slots
		// each (0-39), five rarer ids take 2 slots each (40-49), and 50-99 are 0. So a roll of 45
		// on barrier 1's free row gives id 80, and any roll of 50 or more gives coins only. An id
		// not listed falls to default and leaves both tables all 0, so every flip is coins only.
		switch (currentBarrierId) {
			case 1:
			case 2:
			case 3:
			case 6:
				for (int i = 0; i < feedEquipment.length; i++) {
					if (i>=0 && i<8) {
						feedEquipment[i] = 38;
					}else if (i>=8 && i<8+8) {
						feedEquipment[i] = 56;
					}else if (i>=16 && i<16+8) {
						feedEquipment[i] = 74;
					}else if (i>=24 && i<24+8) {
						feedEquipment[i] = 20;
					}else if (i>=32 && i<32+8) {
						feedEquipment[i] = 2;
					}else if (i>=40 && i<40+2) {
						feedEquipment[i] = 44;
					}else if (i>=42 && i<42+2) {
						feedEquipment[i] = 62;
					}else if (i>=44 && i<44+2) {
						feedEquipment[i] = 80;
					}else if (i>=46 && i<46+2) {
						feedEquipment[i] = 26;
					}else if (i>=48 && i<48+2) {
						feedEquipment[i] = 8;
					}else{
						feedEquipment[i] = 0;
					}
				}
				// This gold table uses five bands of 10 slots, so each listed id has a 10 percent
				// chance, and coins only still covers 50-99.
				for (int i = 0; i < goldEquipment.length; i++) {
					if (i>=0 && i<10) {
						goldEquipment[i] = 44;
					}else if (i>=10 && i<10+10) {
						goldEquipment[i] = 62;
					}else if (i>=20 && i<20+10) {
						goldEquipment[i] = 80;
					}else if (i>=30 && i<30+10) {
						goldEquipment[i] = 26;
					}else if (i>=40 && i<40+10) {
						goldEquipment[i] = 8;
					}else{
						goldEquipment[i] = 0;
					}
					
				}
				break;
			case 4:
			case 5:
			case 8:
				for (int i = 0; i < feedEquipment.length; i++) {
					if (i>=0 && i<8) {
						feedEquipment[i] = 39;
					}else if (i>=8 && i<8+8) {
						feedEquipment[i] = 57;
					}else if (i>=16 && i<16+8) {
						feedEquipment[i] = 75;
					}else if (i>=24 && i<24+8) {
						feedEquipment[i] = 21;
					}else if (i>=32 && i<32+8) {
						feedEquipment[i] = 3;
					}else if (i>=40 && i<40+2) {
						feedEquipment[i] = 45;
					}else if (i>=42 && i<42+2) {
						feedEquipment[i] = 63;
					}else if (i>=44 && i<44+2) {
						feedEquipment[i] = 81;
					}else if (i>=46 && i<46+2) {
						feedEquipment[i] = 27;
					}else if (i>=48 && i<48+2) {
						feedEquipment[i] = 9;
					}else{
						feedEquipment[i] = 0;
					}
				}
				// From here on, the gold table reuses the free table's rarer ids at 8 slots each
				// and adds five further ids at 2 slots each.
				for (int i = 0; i < goldEquipment.length; i++) {
					if (i>=0 && i<8) {
						goldEquipment[i] = 45;
					}else if (i>=8 && i<8+8) {
						goldEquipment[i] = 63;
					}else if (i>=16 && i<16+8) {
						goldEquipment[i] = 81;
					}else if (i>=24 && i<24+8) {
						goldEquipment[i] = 27;
					}else if (i>=32 && i<32+8) {
						goldEquipment[i] = 9;
					}else if (i>=40 && i<40+2) {
						goldEquipment[i] = 50;
					}else if (i>=42 && i<42+2) {
						goldEquipment[i] = 68;
					}else if (i>=44 && i<44+2) {
						goldEquipment[i] = 86;
					}else if (i>=46 && i<46+2) {
						goldEquipment[i] = 32;
					}else if (i>=48 && i<48+2) {
						goldEquipment[i] = 14;
					}else{
						goldEquipment[i] = 0;
					}
				}
				break;
			case 7:
			case 13:
				for (int i = 0; i < feedEquipment.length; i++) {
					if (i>=0 && i<8) {
						feedEquipment[i] = 41;
					}else if (i>=8 && i<8+8) {
						feedEquipment[i] = 59;
					}else if (i>=16 && i<16+8) {
						feedEquipment[i] = 77;
					}else if (i>=24 && i<24+8) {
						feedEquipment[i] = 23;
					}else if (i>=32 && i<32+8) {
						feedEquipment[i] = 5;
					}else if (i>=40 && i<40+2) {
						feedEquipment[i] = 47;
					}else if (i>=42 && i<42+2) {
						feedEquipment[i] = 65;
					}else if (i>=44 && i<44+2) {
						feedEquipment[i] = 83;
					}else if (i>=46 && i<46+2) {
						feedEquipment[i] = 29;
					}else if (i>=48 && i<48+2) {
						feedEquipment[i] = 11;
					}else{
						feedEquipment[i] = 0;
					}
				}
				for (int i = 0; i < goldEquipment.length; i++) {
					if (i>=0 && i<8) {
						goldEquipment[i] = 47;
					}else if (i>=8 && i<8+8) {
						goldEquipment[i] = 65;
					}else if (i>=16 && i<16+8) {
						goldEquipment[i] = 83;
					}else if (i>=24 && i<24+8) {
						goldEquipment[i] = 29;
					}else if (i>=32 && i<32+8) {
						goldEquipment[i] = 11;
					}else if (i>=40 && i<40+2) {
						goldEquipment[i] = 52;
					}else if (i>=42 && i<42+2) {
						goldEquipment[i] = 70;
					}else if (i>=44 && i<44+2) {
						goldEquipment[i] = 88;
					}else if (i>=46 && i<46+2) {
						goldEquipment[i] = 34;
					}else if (i>=48 && i<48+2) {
						goldEquipment[i] = 16;
					}else{
						goldEquipment[i] = 0;
					}
				}
				break;
			case 9:
			case 10:
				for (int i = 0; i < feedEquipment.length; i++) {
					if (i>=0 && i<8) {
						feedEquipment[i] = 40;
					}else if (i>=8 && i<8+8) {
						feedEquipment[i] = 58;
					}else if (i>=16 && i<16+8) {
						feedEquipment[i] = 76;
					}else if (i>=24 && i<24+8) {
						feedEquipment[i] = 22;
					}else if (i>=32 && i<32+8) {
						feedEquipment[i] = 4;
					}else if (i>=40 && i<40+2) {
						feedEquipment[i] = 46;
					}else if (i>=42 && i<42+2) {
						feedEquipment[i] = 64;
					}else if (i>=44 && i<44+2) {
						feedEquipment[i] = 82;
					}else if (i>=46 && i<46+2) {
						feedEquipment[i] = 28;
					}else if (i>=48 && i<48+2) {
						feedEquipment[i] = 10;
					}else{
						feedEquipment[i] = 0;
					}
				}
				for (int i = 0; i < goldEquipment.length; i++) {
					if (i>=0 && i<8) {
						goldEquipment[i] = 46;
					}else if (i>=8 && i<8+8) {
						goldEquipment[i] = 64;
					}else if (i>=16 && i<16+8) {
						goldEquipment[i] = 82;
					}else if (i>=24 && i<24+8) {
						goldEquipment[i] = 28;
					}else if (i>=32 && i<32+8) {
						goldEquipment[i] = 10;
					}else if (i>=40 && i<40+2) {
						goldEquipment[i] = 51;
					}else if (i>=42 && i<42+2) {
						goldEquipment[i] = 69;
					}else if (i>=44 && i<44+2) {
						goldEquipment[i] = 87;
					}else if (i>=46 && i<46+2) {
						goldEquipment[i] = 33;
					}else if (i>=48 && i<48+2) {
						goldEquipment[i] = 15;
					}else{
						goldEquipment[i] = 0;
					}
				}
				break;
			case 11:
			case 12:
			case 14:
			case 15:
				for (int i = 0; i < feedEquipment.length; i++) {
					if (i>=0 && i<8) {
						feedEquipment[i] = 42;
					}else if (i>=8 && i<8+8) {
						feedEquipment[i] = 60;
					}else if (i>=16 && i<16+8) {
						feedEquipment[i] = 78;
					}else if (i>=24 && i<24+8) {
						feedEquipment[i] = 24;
					}else if (i>=32 && i<32+8) {
						feedEquipment[i] = 6;
					}else if (i>=40 && i<40+2) {
						feedEquipment[i] = 48;
					}else if (i>=42 && i<42+2) {
						feedEquipment[i] = 66;
					}else if (i>=44 && i<44+2) {
						feedEquipment[i] = 84;
					}else if (i>=46 && i<46+2) {
						feedEquipment[i] = 30;
					}else if (i>=48 && i<48+2) {
						feedEquipment[i] = 12;
					}else{
						feedEquipment[i] = 0;
					}
				}
				for (int i = 0; i < goldEquipment.length; i++) {
					if (i>=0 && i<8) {
						goldEquipment[i] = 48;
					}else if (i>=8 && i<8+8) {
						goldEquipment[i] = 66;
					}else if (i>=16 && i<16+8) {
						goldEquipment[i] = 84;
					}else if (i>=24 && i<24+8) {
						goldEquipment[i] = 30;
					}else if (i>=32 && i<32+8) {
						goldEquipment[i] = 12;
					}else if (i>=40 && i<40+2) {
						goldEquipment[i] = 53;
					}else if (i>=42 && i<42+2) {
						goldEquipment[i] = 71;
					}else if (i>=44 && i<44+2) {
						goldEquipment[i] = 89;
					}else if (i>=46 && i<46+2) {
						goldEquipment[i] = 35;
					}else if (i>=48 && i<48+2) {
						goldEquipment[i] = 17;
					}else{
						goldEquipment[i] = 0;
					}
				}
				break;
			case 16:
			case 18:
			case 20:
			case 22:
				for (int i = 0; i < feedEquipment.length; i++) {
					if (i>=0 && i<8) {
						feedEquipment[i] = 43;
					}else if (i>=8 && i<8+8) {
						feedEquipment[i] = 61;
					}else if (i>=16 && i<16+8) {
						feedEquipment[i] = 79;
					}else if (i>=24 && i<24+8) {
						feedEquipment[i] = 25;
					}else if (i>=32 && i<32+8) {
						feedEquipment[i] = 7;
					}else if (i>=40 && i<40+2) {
						feedEquipment[i] = 49;
					}else if (i>=42 && i<42+2) {
						feedEquipment[i] = 67;
					}else if (i>=44 && i<44+2) {
						feedEquipment[i] = 85;
					}else if (i>=46 && i<46+2) {
						feedEquipment[i] = 31;
					}else if (i>=48 && i<48+2) {
						feedEquipment[i] = 13;
					}else{
						feedEquipment[i] = 0;
					}
				}
				for (int i = 0; i < goldEquipment.length; i++) {
					if (i>=0 && i<8) {
						goldEquipment[i] = 49;
					}else if (i>=8 && i<8+8) {
						goldEquipment[i] = 67;
					}else if (i>=16 && i<16+8) {
						goldEquipment[i] = 85;
					}else if (i>=24 && i<24+8) {
						goldEquipment[i] = 31;
					}else if (i>=32 && i<32+8) {
						goldEquipment[i] = 13;
					}else if (i>=40 && i<40+2) {
						goldEquipment[i] = 54;
					}else if (i>=42 && i<42+2) {
						goldEquipment[i] = 72;
					}else if (i>=44 && i<44+2) {
						goldEquipment[i] = 90;
					}else if (i>=46 && i<46+2) {
						goldEquipment[i] = 36;
					}else if (i>=48 && i<48+2) {
						goldEquipment[i] = 18;
					}else{
						goldEquipment[i] = 0;
					}
				}
				break;
			// Same free table as barriers 16, 18, 20 and 22; only the gold table differs, using
			// 10-slot bands of the free row's rarer ids.
			case 17:
			case 19:
			case 21:
				for (int i = 0; i < feedEquipment.length; i++) {
					if (i>=0 && i<8) {
						feedEquipment[i] = 43;
					}else if (i>=8 && i<8+8) {
						feedEquipment[i] = 61;
					}else if (i>=16 && i<16+8) {
						feedEquipment[i] = 79;
					}else if (i>=24 && i<24+8) {
						feedEquipment[i] = 25;
					}else if (i>=32 && i<32+8) {
						feedEquipment[i] = 7;
					}else if (i>=40 && i<40+2) {
						feedEquipment[i] = 49;
					}else if (i>=42 && i<42+2) {
						feedEquipment[i] = 67;
					}else if (i>=44 && i<44+2) {
						feedEquipment[i] = 85;
					}else if (i>=46 && i<46+2) {
						feedEquipment[i] = 31;
					}else if (i>=48 && i<48+2) {
						feedEquipment[i] = 13;
					}else{
						feedEquipment[i] = 0;
					}
				}
				for (int i = 0; i < goldEquipment.length; i++) {
					if (i>=0 && i<10) {
						goldEquipment[i] = 49;
					}else if (i>=10 && i<10+10) {
						goldEquipment[i] = 67;
					}else if (i>=20 && i<20+10) {
						goldEquipment[i] = 85;
					}else if (i>=30 && i<30+10) {
						goldEquipment[i] = 31;
					}else if (i>=40 && i<40+10) {
						goldEquipment[i] = 13;
					}else{
						goldEquipment[i] = 0;
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the coin range pair for each row by barrier, and the gold row's range is above the free
	 * row's in every case. For barrier 1 a free card pays 30 to 120 and a gold card 45 to 180. An
	 * unlisted id leaves both pairs at 0, so getRandom(0, 0) pays 0.
	 */
	public void initGoldCoins() {
		switch (currentBarrierId) {
			case 1:
				feedGrandsInCions[0] = 30;
				feedGrandsInCions[1] = 120;
				goldGrandsInCions[0] = 45;
				goldGrandsInCions[1] = 180;
				break;
			case 2:
				feedGrandsInCions[0] = 35;
				feedGrandsInCions[1] = 140;
				goldGrandsInCions[0] = 52;
				goldGrandsInCions[1] = 210;
				break;
			case 3:
			case 6:
				feedGrandsInCions[0] = 60;
				feedGrandsInCions[1] = 240;
				goldGrandsInCions[0] = 85;
				goldGrandsInCions[1] = 320;
				break;
			case 4:
				feedGrandsInCions[0] = 75;
				feedGrandsInCions[1] = 300;
				goldGrandsInCions[0] = 100;
				goldGrandsInCions[1] = 400;
				break;
			case 5:
				feedGrandsInCions[0] = 90;
				feedGrandsInCions[1] = 360;
				goldGrandsInCions[0] = 120;
				goldGrandsInCions[1] = 480;
				break;
			case 7:
				feedGrandsInCions[0] = 142;
				feedGrandsInCions[1] = 570;
				goldGrandsInCions[0] = 190;
				goldGrandsInCions[1] = 760;
				break;
			case 8:
				feedGrandsInCions[0] = 97;
				feedGrandsInCions[1] = 390;
				goldGrandsInCions[0] = 130;
				goldGrandsInCions[1] = 520;
				break;
			case 9:
				feedGrandsInCions[0] = 112;
				feedGrandsInCions[1] = 450;
				goldGrandsInCions[0] = 150;
				goldGrandsInCions[1] = 600;
				break;
			case 10:
				feedGrandsInCions[0] = 127;
				feedGrandsInCions[1] = 510;
				goldGrandsInCions[0] = 170;
				goldGrandsInCions[1] = 680;
				break;
			case 11:
				feedGrandsInCions[0] = 217;
				feedGrandsInCions[1] = 870;
				goldGrandsInCions[0] = 290;
				goldGrandsInCions[1] = 1160;
				break;
			case 12:
				feedGrandsInCions[0] = 202;
				feedGrandsInCions[1] = 810;
				goldGrandsInCions[0] = 270;
				goldGrandsInCions[1] = 1080;
				break;
			case 13:
				feedGrandsInCions[0] = 157;
				feedGrandsInCions[1] = 630;
				goldGrandsInCions[0] = 210;
				goldGrandsInCions[1] = 840;
				break;
			case 14:
				feedGrandsInCions[0] = 172;
				feedGrandsInCions[1] = 690;
				goldGrandsInCions[0] = 230;
				goldGrandsInCions[1] = 920;
				break;
			case 15:
				feedGrandsInCions[0] = 187;
				feedGrandsInCions[1] = 750;
				goldGrandsInCions[0] = 250;
				goldGrandsInCions[1] = 1000;
				break;
			case 16:
				feedGrandsInCions[0] = 225;
				feedGrandsInCions[1] = 900;
				goldGrandsInCions[0] = 300;
				goldGrandsInCions[1] = 1200;
				break;
			case 17:
			case 18:
				feedGrandsInCions[0] = 255;
				feedGrandsInCions[1] = 1020;
				goldGrandsInCions[0] = 340;
				goldGrandsInCions[1] = 1360;
				break;
			case 19:
			case 20:
				feedGrandsInCions[0] = 247;
				feedGrandsInCions[1] = 990;
				goldGrandsInCions[0] = 330;
				goldGrandsInCions[1] = 1320;
				break;
			case 21:
			case 22:
				feedGrandsInCions[0] = 240;
				feedGrandsInCions[1] = 960;
				goldGrandsInCions[0] = 320;
				goldGrandsInCions[1] = 1280;
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the full-window background and the two hint sprites. back is scaled per axis to fill
	 * the window, and its children are placed using back's own width and height, so they stay in
	 * place after scaling. back is added at z-order 120.
	 */
	public void initBack() {
		Texture2D txt = Texture2D.makePNG(R.drawable.back);
		txt.autoRelease();
		back = Sprite.make(txt);
		back.setPosition(size.width / 2, size.height / 2);
		back.setScale(size.width / back.getWidth(), size.height/ back.getHeight());
		
		tishi1 = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.tishi1).autoRelease());
		tishi1.setPosition(back.getWidth()/2, back.getHeight() / 1.23f);
		tishi2 = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.tishi2).autoRelease());
		tishi2.setPosition(back.getWidth()/2,back.getHeight() / 2.3f);
		back.addChild(tishi1);
		back.addChild(tishi2);
		this.addChild(back, 120);
	}

	public void initALlBrands() {
		// Each row shares one texture. A card's x is back width / 5.9 plus i times a step made of
		// the free card width and a gap of 4 times back width over card width. The gold row also
		// uses the free texture's width, so the columns line up.
		Texture2D text = (Texture2D) Texture2D.makePNG(R.drawable.freebrand).autoRelease();
		Texture2D text1 = (Texture2D) Texture2D.makePNG(R.drawable.goldbrand).autoRelease();
		for (int i = 0; i < 4; i++) {
			freeGrands.add((Sprite) Sprite.make(text).autoRelease());
			freeGrands.get(i).setPosition(back.getWidth() / 5.9f + (text.getWidth() + back.getWidth()/text.getWidth()*4) * i, back.getHeight() / 1.535f);
			back.addChild(freeGrands.get(i));
		}
		for (int i = 0; i < 4; i++) {
			goldGrands.add((Sprite) Sprite.make(text1).autoRelease());
			goldGrands.get(i).setPosition(back.getWidth() / 5.9f + (text.getWidth()+back.getWidth()/text.getWidth()*4) * i, back.getHeight() / 3.9f);
			back.addChild(goldGrands.get(i));
		}

		// Maps each digit to a horizontal slice of the number image, 92 dp tall. The rectangles
		// pass through DP so the atlas matches the screen density.
		charMap = CharMap.make();
		charMap.mapChar(WYRect.make(0, 0, DP(72),DP(92)), '0');
		charMap.mapChar(WYRect.make(DP(72), 0, DP(48),DP(92)), '1');
		charMap.mapChar(WYRect.make(DP(120), 0, DP(74),DP(92)), '2');
		charMap.mapChar(WYRect.make(DP(196), 0, DP(71),DP(92)), '3');
		charMap.mapChar(WYRect.make(DP(263), 0, DP(74),DP(92)), '4');
		charMap.mapChar(WYRect.make(DP(342), 0, DP(77),DP(92)), '5');
		charMap.mapChar(WYRect.make(DP(424), 0, DP(72),DP(92)), '6');
		charMap.mapChar(WYRect.make(DP(500), 0, DP(81),DP(92)), '7');
		charMap.mapChar(WYRect.make(DP(585), 0, DP(72),DP(92)), '8');
		charMap.mapChar(WYRect.make(DP(662), 0, DP(72),DP(92)), '9');
		charMap.autoRelease();

		Texture2D numberTxt = Texture2D.makePNG(R.drawable.number);
		numberTxt.autoRelease();
		// Shows the starting value of seconds; showTime updates it with setText.
		aLabel = (AtlasLabel) AtlasLabel.make(String.valueOf(seconds),numberTxt, charMap).autoRelease();
		aLabel.setPosition(back.getWidth()/1.1f, back.getHeight()/1.1f);
		back.addChild(aLabel);

		// Interval 0 makes the scheduler call showTime on every tick, so the countdown counts
		// ticks instead of using the delta.
		t = new Timer(new TargetSelector(this, "showTime(float)",new Object[] { 0.0f }), 0.0f);
		Scheduler.getInstance().schedule(t);
		t.autoRelease();
	}

	/**
	 * Turns ticks into seconds: 60 calls make one step, so at 60 frames per second the count from
	 * 5 lasts about 5 seconds. At 0 the timer stops, a random one of the four free cards is opened
	 * if the player opened none, and the cleanup starts at once.
	 */
	public void showTime(float detal) {
		count++;
		if (count == 60) {
			seconds--;
			count = 0;
			aLabel.setText(String.valueOf(seconds));
			if (seconds == 0) {
				Scheduler.getInstance().unschedule(t);
				if (!isOpenFeedGrands) {
					// getRandom(0, 3) always returns a valid index into the four free cards.
					Sprite sprite = freeGrands.get(getRandom(0, 3));
					open(sprite, freeGrands);
				}
				noOpenDisappear();
			}
		}
	}

	/**
	 * Returns true so the touch counts as handled; all the logic is in click.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		click(event);
		return true;
	}

	/**
	 * Converts the touch to GL coordinates to match getBoundingBoxRelativeToWorld. The free row is
	 * checked first, and a hit on it skips the gold row even when the free row is already opened.
	 * Nothing happens after the countdown ends or once both rows are opened.
	 */
	public void click(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		// 限制了时间，不允许超时翻牌
		if (seconds != 0 && !(isOpenFeedGrands && isOpenGoldGrands)) {
			Sprite clickSprite = isConstain(freeGrands, point);
			if (clickSprite != null) {
				if (!isOpenFeedGrands) {
					open(clickSprite, freeGrands);
				}
			}
			if (clickSprite == null) {
				clickSprite = isConstain(goldGrands, point);
				if (clickSprite != null) {
					if (!isOpenGoldGrands) {
						open(clickSprite, goldGrands);
					}
				}
			}
		}
	}

	/**
	 * Returns the first card in list order whose world box contains the point, or null when none
	 * does or the list is empty.
	 */
	public Sprite isConstain(List<Sprite> grands, WYPoint point) {
		Sprite clickSprite = null;
		for (int i = 0; i < grands.size(); i++) {
			Sprite tempSprite = grands.get(i);
			WYRect wy = tempSprite.getBoundingBoxRelativeToWorld();
			if (wy.containsPoint(point)) {
				clickSprite = tempSprite;
				break;
			}
			if ((i == grands.size() - 1)) {
			}
		}
		return clickSprite;
	}

	/**
	 * Starts the flip and records it. The orbit turns the card 180 degrees over 0.7 s, while a
	 * separate delay on the same sprite calls replace when it stops, so the face changes before
	 * the turn ends. The row flag is set and the card is stored at once, before replace runs,
	 * which lets click and showTime block a second flip in that row.
	 */
	public void open(final Sprite sprite, final List<Sprite> grands) {
		if (sprite != null) {
			// 打开牌牌效果
			IntervalAction orbit = (IntervalAction) OrbitCamera.make(0.7f, 1,
					0, 0, 180.0f, 0.0f, 0.0f).autoRelease();
			sprite.runAction(orbit);
			// 图片是在0.4后被替换成牌了的图片
			DelayTime delayTime = DelayTime.make(0.4f);
			delayTime.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int target, float elapsed) {

				}

				// replace runs from the delay's stop callback; the start and update hooks do
				// nothing.
				@Override
				public void onStop(int target) {
					replace(sprite, grands);
				}

				@Override
				public void onStart(int target) {

				}
			});
			sprite.runAction(delayTime);
			delayTime.autoRelease();
		}
		// 标记限制打开的牌牌数量。
		if (grands == freeGrands) {
			isOpenFeedGrands = true;
		}
		if (grands == goldGrands) {
			isOpenGoldGrands = true;
		}
		// 存储打开了的图片组
		openedGrands.add(sprite);
	}

	/**
	 * 
	 * @param sprite
	 * 需要改变图片的牌
	 * @param grands
	 * 打开了的牌所在的图片组
	 */
	public void replace(Sprite sprite, List<Sprite> grands) {
		// Finds the given card in its row, rolls 0..99 for the equipment table and a coin amount
		// in the row's range, then shows the result on the card and credits the role. The card is
		// flipped on X to counter the mirroring left by the 180 degree orbit. The labels and icon
		// added to the card are flipped too, while the title sits on back and is not.
		Texture2D txt = Texture2D.makePNG(R.drawable.openedgrand);
		sprite.setFlipX(true);
		txt.autoRelease();
		for (int i = 0; i < grands.size(); i++) {
			Sprite tempSprite = grands.get(i);
			if (tempSprite == sprite) {
				int suijizhuangbei = getRandom(0, 99);	//随机决定得到的装备种类
				int money;
				int currentEquipmentId;
				if (grands == freeGrands) {
					money = getRandom(feedGrandsInCions[0], feedGrandsInCions[1]);
					currentEquipmentId = feedEquipment[suijizhuangbei];
				}else{
					money = getRandom(goldGrandsInCions[0], goldGrandsInCions[1]);
					currentEquipmentId = goldEquipment[suijizhuangbei];
					// A gold card whose owner lacks the gold shows the lackmoneybrand face
					// instead. The check uses the gold held before any coins from this flip are
					// added.
					if (role.getGold() < goldGrandsNeed) {
						txt = Texture2D.makePNG(R.drawable.lackmoneybrand);
						txt.autoRelease();
					}
				}
				sprite.setTexture(txt);
				Sprite title;
				// personId 1 picks the griltitle image; any other value picks boytitle.
				if (layer.personId == 1){
					title = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.griltitle).autoRelease());
				}else{
					title = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.boytitle).autoRelease());
				}
				// The title sits on back just above the card, and the name label's position inside
				// it is computed from the card size.
				title.setPosition(sprite.getPositionX(), sprite.getPositionY()+sprite.getHeight()/1.5f);
				back.addChild(title);
				title.autoRelease();
				Label name = Label.make(role.getName());
				name.setFontSize(16);
				name.setPosition(sprite.getWidth()/2, sprite.getHeight()/2.5f);
				title.addChild(name);
				name.autoRelease();
				Label moneyLabel;
				moneyLabel = Label.make(String.valueOf(money)+"  金币");
				moneyLabel.setFlipX(true);
				moneyLabel.setFontSize(20);
				moneyLabel.setPosition(sprite.getWidth()/2.7f, sprite.getHeight()/6);
				moneyLabel.autoRelease();
				// Id 0 means coins only: the coins are added and the gold is saved for either row,
				// and goldGrandsNeed is not charged on this branch.
				if (currentEquipmentId == 0) {
					sprite.addChild(moneyLabel);
					role.setGold(role.getGold()+money);
					layer.dbPerson.setDBperson_gold(layer.personId,(int)role.getGold());
				}else {
					Equipment equipment = EquipmentsFactory.getFactory().getEquipments(currentEquipmentId);
					Sprite zhuangbeiSprite = Sprite.make((Texture2D) Texture2D.makePNG(equipment.getImage()).autoRelease());
					zhuangbeiSprite.setPosition(sprite.getWidth()/1.3f, sprite.getHeight()/1.6f);
					zhuangbeiSprite.setScale(0.7f);
					zhuangbeiSprite.setFlipX(true);
					zhuangbeiSprite.autoRelease();
					Label introduct = Label.make(equipment.getName());
					introduct.setFlipX(true);
					introduct.setFontSize(18);
					introduct.setPosition(sprite.getWidth()/4, sprite.getHeight()/1.8f);
					introduct.autoRelease();
					// A gold card grants the equipment only if the role can pay. Gold then becomes
					// gold - goldGrandsNeed + money, for example 500 - 200 + 150 = 450, which is
					// saved along with the equipment. If the role cannot pay, nothing is credited
					// and no labels are added to the card.
					if (grands == goldGrands) {
						if (role.getGold() >= goldGrandsNeed) {
							role.setGold(role.getGold()-goldGrandsNeed);
							sprite.addChild(moneyLabel);
							sprite.addChild(introduct);
							sprite.addChild(zhuangbeiSprite);
							role.setGold(role.getGold()+money);
							layer.dbPerson.setDBperson_gold(layer.personId,(int)role.getGold());
							layer.setDBequipments(currentEquipmentId);
						}
					}else {
						sprite.addChild(moneyLabel);
						sprite.addChild(introduct);
						sprite.addChild(zhuangbeiSprite);
						role.setGold(role.getGold()+money);
						layer.dbPerson.setDBperson_gold(layer.personId,(int)role.getGold());
						layer.setDBequipments(currentEquipmentId);
					}
				}
			}
			if ((i == grands.size() - 1)) {
			}
		}
	}

	/**
	 * 将未打开的牌牌消失
	 */
	public void noOpenDisappear() {
		// Collects the cards that were not flipped and fades them, along with both hints, over one
		// second, then starts leaving. It is called from showTime after the forced free flip. With
		// one opened card, that card is the free one and all four gold cards fade. With two opened
		// cards, three cards in each row fade.
		ArrayList<Sprite> tempFree = new ArrayList<Sprite>();
		ArrayList<Sprite> tempGold = new ArrayList<Sprite>();
		// 消除freeGrands中牌
		if (openedGrands.size() == 1) {
			for (int j = 0; j < freeGrands.size(); j++) {
				if (freeGrands.get(j) != openedGrands.get(0)) {
					tempFree.add(freeGrands.get(j));
				}
			}
			// 消除所有goldGrands中的牌
			for (int k = 0; k < goldGrands.size(); k++) {
				tempGold.add(goldGrands.get(k));
			}
		}else if (openedGrands.size() == 2) {

			// Each opened card is left out of the fade list for its own row; with one card per row
			// this gives three free cards and three gold cards.
			for (int i = 0; i < openedGrands.size(); i++) {
				Sprite openedSprite = openedGrands.get(i);
				if (isConstainSprite(openedSprite, freeGrands)) {
					for (int j = 0; j < freeGrands.size(); j++) {
						if (freeGrands.get(j) != openedSprite) {
							tempFree.add(freeGrands.get(j));
						}
					}
				}
				if (isConstainSprite(openedSprite, goldGrands)) {
					for (int k = 0; k < goldGrands.size(); k++) {
						if (goldGrands.get(k) != openedSprite) {
							tempGold.add(goldGrands.get(k));
						}
					}
				}
				if (i == (openedGrands.size() - 1)) {
					
				}
			}
		}
		for (int i = 0; i < tempFree.size(); i++) {
			FadeOut fo = FadeOut.make(1);
			fo.autoRelease();
			tempFree.get(i).runAction(fo);
		}
		for (int i = 0; i < tempGold.size(); i++) {
			FadeOut fo = FadeOut.make(1);
			fo.autoRelease();
			tempGold.get(i).runAction(fo);
		}
		FadeOut fo = FadeOut.make(1);
		fo.autoRelease();
		tishi1.runAction(fo);
		FadeOut fo1 = FadeOut.make(1);
		fo1.autoRelease();
		tishi2.runAction(fo1);
		tishi1.autoRelease();
		tishi2.autoRelease();
		// leaveCurrentBarrier starts immediately and does not wait for the fades to finish.
		leaveCurrentBarrier();
	}

	/**
	 * Uses a reference check, not equals, so only the exact sprite object counts.
	 */
	public boolean isConstainSprite(Sprite sprite, List<Sprite> grands) {
		boolean b = false;
		for (int i = 0; i < grands.size(); i++) {
			if (grands.get(i) == sprite) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * The background sprite that holds every card, label and hint of this screen.
	 */
	public Sprite getBack() {
		return back;
	}

	/**
	 * Takes effect on the next replace, which reads goldGrandsNeed when the card face is set.
	 */
	public void setGoldGrandsNeed(int goldGrandsNeed) {
		this.goldGrandsNeed = goldGrandsNeed;
	}

	/**
	 * Drops the cached textures for each drawable resource this class loads by id. The equipment
	 * images loaded in replace are not in this list.
	 */
	public void removeAllImage() {
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.back);
		tm.removeTexture(R.drawable.boytitle);
		tm.removeTexture(R.drawable.freebrand);
		tm.removeTexture(R.drawable.goldbrand);
		tm.removeTexture(R.drawable.griltitle);
		tm.removeTexture(R.drawable.lackmoneybrand);
		tm.removeTexture(R.drawable.number);
		tm.removeTexture(R.drawable.openedgrand);
		tm.removeTexture(R.drawable.tishi1);
		tm.removeTexture(R.drawable.tishi2);
	}
	
	/**
	 * Texture removal runs on a worker thread through runThread, and the node tree is changed only
	 * inside runOnGLThread, after the textures are gone. The lists are cleared and the tables
	 * nulled there, so no method that reads them may run afterwards. backCity is called only when
	 * the layer, its role and its current barrier are all non-null.
	 */
	public void leaveCurrentBarrier(){
		Director.getInstance().runThread(new Runnable() {
			
			@Override
			public void run() {
				removeAllImage();
				Director.getInstance().runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						removeAllChildren(true);
						autoRelease(true);
						layer.removeChild(NewChoose.this, true);
						freeGrands.clear();
						goldGrands.clear();
						openedGrands.clear();
						feedEquipment = null;
						goldEquipment = null;
						feedGrandsInCions = null;
						goldGrandsInCions = null;
						if (layer!=null && layer.role!=null && layer.role.getCurrentBarrier()!=null) {
							layer.role.getCurrentBarrier().backCity();
						}
					}
				});
			}
		});
	}

	/**
	 * Converts a dp value to pixels for the current screen; used for the digit atlas rectangles.
	 */
	public float DP(float x) {
		return ResolutionIndependent.resolveDp(x);
	}
	
	/**
	 * Returns a uniform int in [start, end], both ends inclusive. Math.random() is below 1, so for
	 * 30..120 the result is 30 plus the floor of a number below 91, giving 30 to 120. Returns -1
	 * when start exceeds end or either bound is negative.
	 */
	public int getRandom(int start,int end) {
		if (start > end || start < 0 || end < 0) {
			return -1;
		}
		return (int)(Math.random() * (end - start + 1) + start);
	}
}
