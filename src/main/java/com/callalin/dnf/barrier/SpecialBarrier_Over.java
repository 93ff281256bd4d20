/*
 * Shows an end-of-round result screen on the game layer. It draws a full-window background with
 * the current and best counts and their times, plus two face-down cards that fade in and then flip
 * one after the other. The constructor loads the glyph maps, builds the weighted equipment pool
 * for the current count, and then builds the sprites. A 1-second timer starts the flips: the first
 * card reveals a random equipment that is saved through the layer, and 0.7 seconds later the
 * second reveals a gold sum that is added through the layer. clear detaches the sprites and drops
 * the data, and removeAllTexture2d evicts the seven textures this screen loads.
 */
package com.callalin.dnf.barrier;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Equipment;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.OrbitCamera;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

public class SpecialBarrier_Over {
	/**
	 * Read once, when the class loads, from the Director's window size; every instance shares it
	 * for scaling and centring the background.
	 */
	private static WYSize size = Director.getInstance().getWindowSize();
	private Sprite bg_sprite;
	private Sprite brand1;
	private Sprite brand2;
	private CharMap numberMap1;// 普通数字
	private CharMap numberMap2;// 时间数字
	/**
	 * Weighted pool of equipment ids: an id that fills more slots is more likely to be drawn. It
	 * stays null when now is below 6, which later selects the empty-card result.
	 */
	private int[] equipments;// 装备id数组
	//金币数组，直接使用，不进行随机产生
	private int[] coins = {25,33,42,53,66,81,97,117,139,165,195,228,267,311,361,456,574,722,906,1134,
			1417,1769,2204,2743,3409,4232,5248,6501,8045,9946};
	/**
	 * The layer that owns bg_sprite; it also receives the gold and the saved equipment id.
	 */
	private GameLayer layer;
	/**
	 * Current count; besides being shown, it picks the equipment tier and how many coins entries
	 * are summed.
	 */
	private int now;
	private int best;
	/**
	 * nowDate and bestDate are durations in seconds, rendered as HH:MM:SS by transformateTOString.
	 */
	private int nowDate;
	private int bestDate;

	public SpecialBarrier_Over(GameLayer layer, int now, int nowDate, int best, int bestDate) {
		this.layer = layer;
		this.now = now;
		this.best = best;
		this.nowDate = nowDate;
		this.bestDate = bestDate;

		// Order matters: init builds labels from numberMap1 and numberMap2, so loadNumbers must
		// run first; initEquipments must run before the timers reach replace.
		loadNumbers();
		initEquipments();
		init();
	}

	/**
	 * Fills the pool by index ranges, so a range's length is its id's weight out of the array
	 * length. For example, with now = 8 the array has 100 slots and indices 10 to 24 hold 44, so
	 * id 44 is drawn 15 times in 100. Counts from 26 upward all use the last table.
	 */
	public void initEquipments() {
		if (now >= 6 && now < 11) {
			equipments = new int[100];
			for (int i = 0; i < equipments.length; i++) {
				if (i < 5) {
					equipments[i] = 8;
				} else if (i >= 5 && i < 10) {
					equipments[i] = 26;
				} else if (i >= 10 && i < 25) {
					equipments[i] = 44;
				} else if (i >= 25 && i < 40) {
					equipments[i] = 45;
				}

				else if (i >= 40 && i < 55) {
					equipments[i] = 62;
				} else if (i >= 55 && i < 70) {
					equipments[i] = 63;
				} else if (i >= 70 && i < 85) {
					equipments[i] = 80;
				} else if (i >= 85 && i < 100) {
					equipments[i] = 81;
				}
			}

		} else if (now >= 11 && now < 16) {
			// This tier uses 99 slots, not 100, so each weight here is out of 99.
			equipments = new int[99];
			for (int i = 0; i < equipments.length; i++) {
				if (i < 5) {
					equipments[i] = 9;
				} else if (i >= 5 && i < 10) {
					equipments[i] = 10;
				} else if (i >= 10 && i < 15) {
					equipments[i] = 27;
				} else if (i >= 15 && i < 20) {
					equipments[i] = 28;
				}

				else if (i >= 20 && i < 24) {
					equipments[i] = 29;
				} else if (i >= 24 && i < 30) {
					equipments[i] = 30;
				} else if (i >= 30 && i < 36) {
					equipments[i] = 46;
				} else if (i >= 36 && i < 42) {
					equipments[i] = 47;
				}

				else if (i >= 42 && i < 48) {
					equipments[i] = 48;
				} else if (i >= 48 && i < 54) {
					equipments[i] = 64;
				} else if (i >= 54 && i < 60) {
					equipments[i] = 65;
				} else if (i >= 60 && i < 66) {
					equipments[i] = 66;
				}

				else if (i >= 66 && i < 72) {
					equipments[i] = 82;
				} else if (i >= 72 && i < 78) {
					equipments[i] = 83;
				} else if (i >= 78 && i < 84) {
					equipments[i] = 84;
				} else if (i >= 84 && i < 89) {
					equipments[i] = 50;
				}

				else if (i >= 89 && i < 94) {
					equipments[i] = 68;
				} else if (i >= 94 && i < 99) {
					equipments[i] = 86;
				}
			}

		} else if (now >= 16 && now < 21) {
			equipments = new int[100];
			for (int i = 0; i < equipments.length; i++) {
				if (i < 10) {
					equipments[i] = 11;
				} else if (i >= 10 && i < 20) {
					equipments[i] = 29;
				} else if (i >= 20 && i < 32) {
					equipments[i] = 49;
				} else if (i >= 32 && i < 44) {
					equipments[i] = 67;
				}

				else if (i >= 44 && i < 56) {
					equipments[i] = 85;
				} else if (i >= 56 && i < 63) {
					equipments[i] = 14;
				} else if (i >= 63 && i < 70) {
					equipments[i] = 32;
				} else if (i >= 70 && i < 80) {
					equipments[i] = 50;
				}

				else if (i >= 80 && i < 90) {
					equipments[i] = 68;
				} else if (i >= 90 && i < 100) {
					equipments[i] = 86;
				}
			}

		} else if (now >= 21 && now < 26) {
			equipments = new int[100];
			for (int i = 0; i < equipments.length; i++) {
				if (i < 8) {
					equipments[i] = 13;
				} else if (i >= 8 && i < 16) {
					equipments[i] = 31;
				} else if (i >= 16 && i < 28) {
					equipments[i] = 49;
				} else if (i >= 28 && i < 40) {
					equipments[i] = 67;
				}

				else if (i >= 40 && i < 52) {
					equipments[i] = 85;
				} else if (i >= 52 && i < 60) {
					equipments[i] = 51;
				} else if (i >= 60 && i < 68) {
					equipments[i] = 52;
				} else if (i >= 68 && i < 76) {
					equipments[i] = 69;
				}

				else if (i >= 76 && i < 84) {
					equipments[i] = 70;
				} else if (i >= 84 && i < 92) {
					equipments[i] = 87;
				} else if (i >= 92 && i < 100) {
					equipments[i] = 88;
				}
			}

		} else if (now >= 26) {
			equipments = new int[100];
			for (int i = 0; i < equipments.length; i++) {
				if (i < 7) {
					equipments[i] = 15;
				} else if (i >= 7 && i < 14) {
					equipments[i] = 16;
				} else if (i >= 14 && i < 21) {
					equipments[i] = 33;
				} else if (i >= 21 && i < 28) {
					equipments[i] = 34;
				}

				else if (i >= 28 && i < 40) {
					equipments[i] = 51;
				} else if (i >= 40 && i < 52) {
					equipments[i] = 52;
				} else if (i >= 52 && i < 64) {
					equipments[i] = 69;
				} else if (i >= 64 && i < 76) {
					equipments[i] = 70;
				}

				else if (i >= 76 && i < 88) {
					equipments[i] = 87;
				} else if (i >= 88 && i < 100) {
					equipments[i] = 88;
				}
			}

		}
	}

	/**
	 * The labels and cards are children of bg_sprite, so their positions are fractions of its
	 * unscaled width and height and follow the background's full-window scale.
	 */
	public void init() {

		Texture2D text = Texture2D.makePNG(R.drawable.specialbarrier_bg);
		text.autoRelease();
		bg_sprite = new LoadingSprite(text);
		// Scales X and Y separately so the background exactly fills the window, whatever its
		// aspect ratio.
		bg_sprite.setScale(size.width / bg_sprite.getWidth(), size.height / bg_sprite.getHeight());
		bg_sprite.autoRelease();
		bg_sprite.setPosition(size.width / 2, size.height / 2);
		layer.addChild(bg_sprite);

		// 本次数
		Texture2D numberTxt = Texture2D.makePNG(R.drawable.specialbarrier_number_1);
		numberTxt.autoRelease();
		AtlasLabel todayLabel = AtlasLabel.make(String.valueOf(now), numberTxt, numberMap1);
		todayLabel.autoRelease();
		todayLabel.setPosition(bg_sprite.getWidth() / 2, bg_sprite.getHeight() / 1.32f);
		todayLabel.setScale(0.7f);
		bg_sprite.addChild(todayLabel);

		// 最佳数
		AtlasLabel bestLabel = AtlasLabel.make(String.valueOf(best), numberTxt, numberMap1);
		bestLabel.setPosition(bg_sprite.getWidth() / 2, bg_sprite.getHeight() / 1.8f);
		bestLabel.setScale(0.7f);
		bestLabel.autoRelease();
		bg_sprite.addChild(bestLabel);

		// 时间
		Texture2D numberTxt2 = Texture2D.makePNG(R.drawable.specialbarrier_number_2);
		numberTxt2.autoRelease();
		// Times use the second atlas because only numberMap2 maps the ':' that
		// transformateTOString emits.
		AtlasLabel todayTimeLabel = AtlasLabel.make(transformateTOString(nowDate), numberTxt2, numberMap2);
		todayTimeLabel.autoRelease();
		todayTimeLabel.setPosition(bg_sprite.getWidth() / 1.37f, bg_sprite.getHeight() / 1.35f);
		todayTimeLabel.setScale(0.6f);
		bg_sprite.addChild(todayTimeLabel);

		AtlasLabel bestTimeLabel = AtlasLabel.make(transformateTOString(bestDate), numberTxt2, numberMap2);
		bestTimeLabel.autoRelease();
		bestTimeLabel.setPosition(bg_sprite.getWidth() / 1.37f, bg_sprite.getHeight() / 1.85f);
		bestTimeLabel.setScale(0.6f);
		bg_sprite.addChild(bestTimeLabel);

		// 奖励物品
		brand1 = new LoadingSprite((Texture2D) Texture2D.makePNG(R.drawable.no_open).autoRelease());
		// Uses the same window-to-background ratio as the background; because the card is a child
		// of bg_sprite, it also inherits bg_sprite's own scale.
		brand1.setScale(size.width / bg_sprite.getWidth(), size.height / bg_sprite.getHeight());
		brand1.autoRelease();
		brand1.setPosition(bg_sprite.getWidth() / 2, bg_sprite.getHeight() / 5 + brand1.getHeight() / 3.1f);
		bg_sprite.addChild(brand1);
		FadeIn fadein1 = FadeIn.make(0.2f);
		fadein1.autoRelease();
		brand1.runAction(fadein1);

		brand2 = new LoadingSprite((Texture2D) Texture2D.makePNG(R.drawable.no_open).autoRelease());
		brand2.setScale(size.width / bg_sprite.getWidth(), size.height / bg_sprite.getHeight());
		brand2.autoRelease();
		brand2.setPosition(bg_sprite.getWidth() / 2, bg_sprite.getHeight() / 7.2f);
		bg_sprite.addChild(brand2);

		FadeIn fadein2 = FadeIn.make(0.5f);
		fadein2.autoRelease();
		brand2.runAction(fadein2);

		// This one-second delay runs on brand1 alongside its fade-in, and its onStop is the only
		// trigger for the reveal sequence.
		DelayTime delayTime = DelayTime.make(1f);
		delayTime.setCallback(new Action.Callback() {

			public void onUpdate(int action, float dt) {
			}

			public void onStop(int action) {
				openAndWait();
			}

			public void onStart(int action) {
			}
		});
		brand1.runAction(delayTime);
		delayTime.autoRelease();

	}

	/**
	 * 加载数字字符映射
	 */
	public void loadNumbers() {
		numberMap1 = CharMap.make();
		numberMap2 = CharMap.make();

		/**
		 * 第一种数字图样，始点Y为0
		 */
		numberMap1.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(40), ResolutionIndependent.resolveDp(40)), '0');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(41), 0, ResolutionIndependent.resolveDp(27),
				ResolutionIndependent.resolveDp(40)), '1');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(69), 0, ResolutionIndependent.resolveDp(42),
				ResolutionIndependent.resolveDp(40)), '2');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(112), 0, ResolutionIndependent.resolveDp(42),
				ResolutionIndependent.resolveDp(40)), '3');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(155), 0, ResolutionIndependent.resolveDp(42),
				ResolutionIndependent.resolveDp(40)), '4');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(198), 0, ResolutionIndependent.resolveDp(43),
				ResolutionIndependent.resolveDp(40)), '5');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(242), 0, ResolutionIndependent.resolveDp(43),
				ResolutionIndependent.resolveDp(40)), '6');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(286), 0, ResolutionIndependent.resolveDp(44),
				ResolutionIndependent.resolveDp(40)), '7');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(331), 0, ResolutionIndependent.resolveDp(45),
				ResolutionIndependent.resolveDp(40)), '8');
		numberMap1.mapChar(WYRect.make(ResolutionIndependent.resolveDp(377), 0, ResolutionIndependent.resolveDp(45),
				ResolutionIndependent.resolveDp(40)), '9');

		/**
		 * 第二种数字图样，含冒号，始点Y为0
		 */
		numberMap2.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(23), ResolutionIndependent.resolveDp(23)), '0');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(26), 0, ResolutionIndependent.resolveDp(13),
				ResolutionIndependent.resolveDp(23)), '1');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(43), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '2');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(69), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '3');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(94), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '4');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(121), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '5');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(148), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '6');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(173), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '7');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(199), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '8');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(224), 0, ResolutionIndependent.resolveDp(23),
				ResolutionIndependent.resolveDp(23)), '9');
		numberMap2.mapChar(WYRect.make(ResolutionIndependent.resolveDp(248), 0, ResolutionIndependent.resolveDp(13),
				ResolutionIndependent.resolveDp(23)), ':');

		// The maps are auto-released after setup; the labels made in init rely on them staying
		// usable afterwards.
		numberMap1.autoRelease();
		numberMap2.autoRelease();
	}

	/**
	 * Flips the equipment card first; the 0.7-second delay matches the flip duration, so the gold
	 * card starts flipping as the first one finishes.
	 */
	public void openAndWait() {
		open(brand1,1);
		DelayTime delayTime = DelayTime.make(0.7f);
		delayTime.setCallback(new Action.Callback() {
			public void onUpdate(int action, float dt) {
			}

			public void onStop(int action) {
				open(brand2,2);
			}

			public void onStart(int action) {
			}
		});
		brand1.runAction(delayTime);
		delayTime.autoRelease();
	}

	/**
	 * Starts a 0.7-second, 180-degree camera orbit on the card and swaps its face 0.3 seconds in,
	 * while it is turned edge-on. The timer runs on brand1 whichever card is flipping; the
	 * callback still acts on the captured brand and number.
	 */
	public void open(final Sprite brand,final int number) {

		IntervalAction orbit = (IntervalAction) OrbitCamera.make(0.7f, 1, 0, 0, 180, 0, 0).autoRelease();
		brand.runAction(orbit);

		DelayTime delayTime = DelayTime.make(0.3f);
		delayTime.setCallback(new Action.Callback() {

			public void onUpdate(int action, float dt) {
			}

			public void onStop(int action) {
				replace(brand,number);
			}

			public void onStart(int action) {
			}
		});
		brand1.runAction(delayTime);

		delayTime.autoRelease();
	}

	/**
	 * number 2 settles gold and number 1 settles equipment; any other value only swaps in the open
	 * texture.
	 */
	public void replace(Sprite brand, int number) {
		// Made up front as the default face; the empty-equipment branch auto-releases it and
		// replaces it with open_n.
		Texture2D text = Texture2D.makePNG(R.drawable.open_y);
		
		//number=2为金币结算
		if(number==2){
			int jinbis = 0;
			// Sums the first now entries, capped at the table's 30 entries. For example, now = 3
			// gives 25 + 33 + 42 = 100 gold; now = 0 gives 0, which is still passed to addGold.
			for(int i=0;i<now && i<coins.length;i++){
				jinbis += coins[i];
			}
			layer.addGold(jinbis);
			Label jinbi = Label.make("金币：" + jinbis);
			jinbi.autoRelease();
			jinbi.setPosition(brand.getWidth() / 2.3f, brand.getHeight()/2);
			// Flipped on X, like the card texture flipped at the end of this method, so the text
			// lines up with the turned card.
			jinbi.setFlipX(true);
			jinbi.setFontSize(12);
			jinbi.setColor(new WYColor3B(255,255,255));
			brand.addChild(jinbi);
			
			
		//number=1为装备结算
		}else if(number==1){
				// A null pool means now was below 6: the card shows the empty face and the
				// opened_no badge, and no equipment is saved.
				if(equipments==null){
					text.autoRelease();
					text = Texture2D.makePNG(R.drawable.open_n);
					Sprite sprite = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.opened_no).autoRelease());
					sprite.setFlipX(true);
					// Places the badge near the card's top-right corner, inset by two thirds of
					// the badge's own size.
					sprite.setPosition(brand.getWidth()-sprite.getWidth()/1.5f, brand.getHeight()-sprite.getHeight()/1.5f);
					brand.addChild(sprite);
					sprite.autoRelease();
				}else{
					// getRandom is inclusive at both ends, so the range 0 to length - 1 covers
					// every slot; the pool is never empty, so the -1 error value cannot arise
					// here.
					int equipmentId =equipments[getRandom(0, equipments.length - 1)];
					Equipment equipment = EquipmentsFactory.getFactory().getEquipments(
							equipmentId);// 装备
					Label jinbi = Label.make("装备：" + equipment.getName());
					jinbi.autoRelease();
					jinbi.setPosition(brand.getWidth() / 2.3f, brand.getHeight()/2);
					jinbi.setFlipX(true);
					jinbi.setFontSize(12);
					jinbi.setColor(new WYColor3B(255,255,255));
					brand.addChild(jinbi);
					
					//保存装备
					layer.setDBequipments(equipmentId);
				}
		}
		
		text.autoRelease();
		// The swap happens mid-orbit, so the second half of the turn shows the new face; the flip
		// keeps it from appearing mirrored.
		brand.setTexture(text);
		brand.setFlipX(true);

	}
	

	/**
	 * Returns a uniform integer from from to to, both inclusive, or -1 for a reversed or negative
	 * range. For example, from = 0 and to = 98 gives floor(random * 99), which is 0 to 98.
	 */
	public int getRandom(int from, int to) {
		if (from > to || from < 0 || to < 0)
			return -1;
		int x = (int) (Math.random() * (to - from + 1)) + from;
		return x;
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds, each padded to two digits. For example, 3725
	 * gives 1 h, 2 min and 5 s, so "01:02:05". Hours have no upper limit, so 360000 seconds gives
	 * "100:00:00".
	 */
	public String transformateTOString(long time){
		  long s=time%60;
		  long min=(time/60)%60;
		  long h=(time/60)/60;
		  StringBuffer str = new StringBuffer();
		  if(h<10){
			  str.append("0"+h);
		  }else{
			  str.append(h);
		  }
		  str.append(":");
		  if(min<10){
			  str.append("0"+min);
		  }else{
			  str.append(min);
		  }
		  str.append(":");
		  if(s<10){
			  str.append("0"+s);
		  }else{
			  str.append(s);
		  }
		return str.toString();
	}
	
	/**
	 * 清空数据并移除精灵
	 */
	public void clear(){
		// After this, coins and equipments are null, so replace must not run again on this
		// instance.
		numberMap1=null;
		numberMap2=null;
		equipments=null;
		coins=null;
		if (brand1 != null) {
			// The cards are detached from the background before the background leaves the layer;
			// the true argument asks the engine to clean up each removed node.
			bg_sprite.removeChild(brand1, true);
			brand1 = null;
		}
		if (brand2 != null) {
			bg_sprite.removeChild(brand2, true);
			brand2 = null;
		}
		if (bg_sprite != null) {
			layer.removeChild(bg_sprite, true);
		}

		now = 0;
		nowDate = 0;
		best = 0;
		bestDate = 0;
	}

	/**
	 * 释放所有的纹理
	 */
	public void removeAllTexture2d() {
		TextureManager tm = TextureManager.getInstance();
		tm.removeTexture(R.drawable.specialbarrier_bg);
		tm.removeTexture(R.drawable.specialbarrier_number_1);
		tm.removeTexture(R.drawable.specialbarrier_number_2);
		tm.removeTexture(R.drawable.opened_no);
		tm.removeTexture(R.drawable.open_n);
		tm.removeTexture(R.drawable.open_y);
		tm.removeTexture(R.drawable.no_open);
	}

}
