/*
 * Builds the shop screen over a GameLayer. The constructor builds a fixed frame once: a stretched
 * background, a bottom bar with the gold label, four page tabs and a close button. showPage
 * rebuilds a separate page area from scratch each time the tab or the sheet changes. The state of
 * that area is page, select_sheet and items; items holds the ids listed, or null for the gold-pack
 * page. Each buy button hands its item id to a buy method, which checks gold and bag room, charges
 * the role, saves the new gold through dbPerson and stores the item through the GameLayer.
 */
package com.callalin.dnf.shop;

import com.callalin.billing.Billing;
import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.item.goods.Consumables.ConsumableFactory;
import com.callalin.dnf.item.goods.Consumables.Consumables;
import com.callalin.dnf.item.goods.Equipment;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The mall. Pages, chosen with showSuitInMall: 0 gold packs, 1 dresses, 2 equipment, 3
 * consumables. Pets have no price (item Pet fixes it at 0), so they are not sold. Item pages show
 * three goods at a time. Goods with a getBuyRmb price and the gold packs are paid through Billing;
 * everything else costs its getBuy gold. Page nodes use tags from 20 up so removePage can clear
 * them.
 */
public class ShopingLayer extends Layer {
	/**
	 * GOLD_PACK, GOLD_PRICE and gold_image share one index. Pack i adds GOLD_PACK[i] gold and
	 * sends GOLD_PRICE[i] to Billing.pay; for example, index 1 adds 20000 gold for a price of 6.
	 */
	private static final int[] GOLD_PACK = { 5000, 20000, 50000 };
	private static final int[] GOLD_PRICE = { 2, 6, 10 };
	/**
	 * tab_up and tab_down are indexed by page number 0-3, the same value each tab button passes to
	 * showSuitInMall.
	 */
	private int[] tab_up = { R.drawable.shop_gold_up, R.drawable.shop_suit_up,
			R.drawable.shop_equip_up, R.drawable.shop_consumable_up };
	private int[] tab_down = { R.drawable.shop_gold_down,
			R.drawable.shop_suit_down, R.drawable.shop_equip_down,
			R.drawable.shop_consumable_down };
	private int[] gold_image = { R.drawable.gold_1, R.drawable.gold_2,
			R.drawable.gold_3 };
	private WYSize size = Director.getInstance().getWindowSize();
	private GameLayer bLayer;
	public Role role;
	private Label goldLabel;
	/**
	 * page is the open page, 0-3; select_sheet is the zero-based sheet of three goods within it.
	 */
	private int page;
	private int select_sheet;
	/**
	 * Ids shown on the open page, or null on the gold page. They are item ids, not indexes into a
	 * list.
	 */
	private int[] items;
	/**
	 * Next tag addPage will assign. Frame nodes are added without tags, so only page nodes carry
	 * tags 20 and up.
	 */
	private int nextTag = 20;

	public ShopingLayer(GameLayer layer, Role role) {
		bLayer = layer;
		this.role = role;
		Sprite back = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.shop_theme_bg).autoRelease());
		// Stretches the background to the window in both axes, so its aspect ratio is not kept.
		back.setScale(size.width / back.getWidth(), size.height / back.getHeight());
		back.setPosition(size.width / 2, size.height / 2);
		addChild(back, 0);
		back.autoRelease();

		Sprite bottom = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.shop_bottom_bg).autoRelease());
		// The bottom bar is stretched to full width but keeps its own height, and it sits flush
		// with the bottom edge.
		bottom.setScale(size.width / bottom.getWidth(), 1);
		bottom.setPosition(size.width / 2, bottom.getHeight() / 2);
		addChild(bottom, 1);
		bottom.autoRelease();

		goldLabel = Label.make("", 22, 1);
		goldLabel.setColor(new WYColor3B(255, 255, 0));
		goldLabel.setPosition(size.width / 4, bottom.getHeight() / 2);
		addChild(goldLabel, 2);
		goldLabel.autoRelease();
		// Needs goldLabel to exist, so it runs only after the label is created and added.
		updateGold();

		for (int i = 0; i < 4; i++) {
			Sprite up = Sprite.make((Texture2D) Texture2D.makePNG(tab_up[i]).autoRelease());
			Sprite down = Sprite.make((Texture2D) Texture2D.makePNG(tab_down[i]).autoRelease());
			// Each tab stores its loop index as the argument for showSuitInMall(int), so tab i
			// opens page i.
			Button tab = Button.make(up, down, null, null, new TargetSelector(
					this, "showSuitInMall(int)", new Object[] { i }));
			// Tabs sit at 1/6 to 4/6 of the width; showPage uses the same formula so its pressed
			// image covers the right tab.
			tab.setPosition(size.width * (i + 1) / 6, size.height - tab.getHeight() / 2 - DP(5));
			addChild(tab, 2);
			tab.autoRelease();
			up.autoRelease();
			down.autoRelease();
		}

		Sprite close_up = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.close_up).autoRelease());
		Sprite close_down = Sprite.make((Texture2D) Texture2D.makePNG(
				R.drawable.close_down).autoRelease());
		Button closeButton = Button.make(close_up, close_down, null, null,
				new TargetSelector(this, "close", null));
		closeButton.setPosition(size.width - closeButton.getWidth() / 2 - DP(10),
				closeButton.getHeight() / 2 + DP(5));
		addChild(closeButton, 2);
		closeButton.autoRelease();
		close_up.autoRelease();
		close_down.autoRelease();

		// The shop opens on page 1 (dresses), not on page 0, the gold packs.
		showSuitInMall(1);
	}

	/**
	 * Opens page value (0-3) at its first sheet. The tab of the page is shown pressed.
	 */
	public void showSuitInMall(int value) {
		page = value;
		// Resets to the first sheet on every page change, so a sheet index from a longer list
		// cannot run past a shorter one, for example sheet 10 of page 2 on page 1's two items.
		select_sheet = 0;
		if (value == 1) {
			// Page 1 is not page 3, so showPage looks these two ids up through EquipmentsFactory
			// and they go to buyEquipment.
			items = new int[] { 91, 92 };
		} else if (value == 2) {
			// The character's own weapons (man 1-18, girl 19-36), then clothes, trousers and shoes.
			items = new int[72];
			for (int i = 0; i < 18; i++) {
				// personId 0 gets weapon ids 1-18; any other personId gets 19-36.
				items[i] = bLayer.personId == 0 ? i + 1 : i + 19;
			}
			for (int i = 18; i < 72; i++) {
				// i + 19 for i from 18 to 71 gives ids 37-90, so the list has 72 ids, which makes
				// 24 sheets of three.
				items[i] = i + 19;
			}
		} else if (value == 3) {
			items = new int[24];
			for (int i = 0; i < 24; i++) {
				// Consumable ids 0-23, which makes eight sheets of three.
				items[i] = i;
			}
		} else {
			// null makes showPage draw the gold packs and skip the item sheets and arrows.
			items = null;
		}
		showPage();
	}

	private void showPage() {
		// Clears every page node from the last call, including the pressed-tab image, before
		// anything new is added.
		removePage();
		// The pressed-tab image is a page node drawn over the frame's tab, so the next removePage
		// removes it along with the rest.
		Sprite light = Sprite.make((Texture2D) Texture2D.makePNG(tab_down[page]).autoRelease());
		light.setPosition(size.width * (page + 1) / 6, size.height - light.getHeight() / 2 - DP(5));
		addPage(light);
		if (items == null) {
			Sprite gold = Sprite.make((Texture2D) Texture2D.makePNG(
					R.drawable.gold_shop).autoRelease());
			gold.setPosition(size.width / 2, size.height / 2);
			addPage(gold);
			for (int i = 0; i < 3; i++) {
				Sprite pack = Sprite.make((Texture2D) Texture2D.makePNG(gold_image[i]).autoRelease());
				// The same sprite serves as both states, so a gold pack shows no pressed look.
				Button button = Button.make(pack, pack, null, null, new TargetSelector(
						this, "buyGold(int)", new Object[] { i }));
				button.setPosition(size.width * (i + 1) / 4, size.height / 1.8f);
				addPage(button);
				pack.autoRelease();
				// Both labels sit under pack i, in the same quarter-width column as its button.
				addLabel(GOLD_PACK[i] + "金币", i, size.height / 2.9f, null);
				addLabel(GOLD_PRICE[i] + "元", i, size.height / 3.6f, null);
			}
			// The gold page ends here, so it has no sheet arrows.
			return;
		}
		for (int i = 0; i < 3; i++) {
			// index = sheet × 3 + slot. With page 1's two ids on sheet 0, slots 0 and 1 are drawn
			// and slot 2 breaks, so the last sheet can hold fewer than three goods.
			int index = select_sheet * 3 + i;
			if (index >= items.length) {
				break;
			}
			int image;
			String name, price, selector;
			WYColor3B color;
			if (page == 3) {
				Consumables con = ConsumableFactory.getFactory().getConsumables(items[index]);
				image = con.getImage();
				name = con.getName();
				price = "金币:" + con.getBuy();
				color = new WYColor3B(0, 255, 0);
				selector = "buyConsumable(int)";
			} else {
				Equipment eq = EquipmentsFactory.getFactory().getEquipments(items[index]);
				image = eq.getImage();
				name = eq.getName();
				// Chooses the price text by the same test as buyEquipment. A positive getBuyRmb is
				// shown truncated to an int with 点卷; otherwise the gold price getBuy is shown.
				price = eq.getBuyRmb() > 0 ? "点卷:" + (int) eq.getBuyRmb() : "金币:" + eq.getBuy();
				// The name is tinted with the equipment's own r, g and b values.
				color = new WYColor3B(eq.getR(), eq.getG(), eq.getB());
				selector = "buyEquipment(int)";
			}
			Sprite icon = Sprite.make((Texture2D) Texture2D.makePNG(image).autoRelease());
			icon.setPosition(size.width * (i + 1) / 4, size.height / 1.6f);
			addPage(icon);
			addLabel(name, i, size.height / 2.3f, color);
			addLabel(price, i, size.height / 2.9f, new WYColor3B(255, 255, 0));
			Sprite buy_up = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.shop_buy_up).autoRelease());
			Sprite buy_down = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.shop_buy_down).autoRelease());
			// The button carries the item id, not the list index, so the buy method looks the item
			// up again by id.
			Button buy = Button.make(buy_up, buy_down, null, null, new TargetSelector(
					this, selector, new Object[] { items[index] }));
			buy.setPosition(size.width * (i + 1) / 4, size.height / 4f);
			addPage(buy);
			buy_up.autoRelease();
			buy_down.autoRelease();
		}
		// The arrows are drawn on every item sheet, including the first and last; pageClick
		// handles the bounds.
		Sprite left = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.shop_left).autoRelease());
		Button left_button = Button.make(left, left, null, null, new TargetSelector(
				this, "pageClick(int)", new Object[] { 0 }));
		left_button.setPosition(left_button.getWidth() / 2 + DP(10), size.height / 1.6f);
		addPage(left_button);
		left.autoRelease();
		Sprite right = Sprite.make((Texture2D) Texture2D.makePNG(R.drawable.shop_right).autoRelease());
		Button right_button = Button.make(right, right, null, null, new TargetSelector(
				this, "pageClick(int)", new Object[] { 1 }));
		right_button.setPosition(size.width - right_button.getWidth() / 2 - DP(10), size.height / 1.6f);
		addPage(right_button);
		right.autoRelease();
	}

	/**
	 * 0 steps back a sheet and 1 steps forward. Out-of-range sheets only toast.
	 */
	public void pageClick(int click) {
		// Going back from sheet 0 only shows a toast, so select_sheet never goes below 0.
		if (click == 0 && select_sheet == 0) {
			bLayer.addToast("已经是第一页");
		} else if (click == 1 && (select_sheet + 1) * 3 >= items.length) {
			bLayer.addToast("已经是最后一页");
		} else {
			select_sheet += click == 0 ? -1 : 1;
			showPage();
		}
	}

	/**
	 * Gold is checked before room in the bag. A getBuyRmb price is paid through Billing instead,
	 * and only a paid answer puts the item into the bag.
	 */
	public void buyEquipment(final int id) {
		Equipment eq = EquipmentsFactory.getFactory().getEquipments(id);
		// A priced-in-Billing item is checked only for bag room, never for gold, because no gold
		// is spent on it.
		if (eq.getBuyRmb() > 0) {
			if (!hasRoom()) {
				bLayer.addToast("背包已满");
				return;
			}
			// The product name is "equipment_" plus the id, and the price is getBuyRmb cast to
			// int, so any fraction is dropped. The callback saves the item through
			// GameLayer.buyLayer rather than bLayer, and it leaves the gold label alone because no
			// gold changed.
			Billing.pay("equipment_" + id, (int) eq.getBuyRmb(), new Billing.Callback() {
				public void onResult(boolean paid) {
					if (paid) {
						GameLayer.buyLayer.setDBequipments(id);
					}
					bLayer.addToast(paid ? "购买成功" : "购买失败");
				}
			});
		} else if (role.getGold() < eq.getBuy()) {
			bLayer.addToast("金币不足");
		} else if (!hasRoom()) {
			bLayer.addToast("背包已满");
		} else {
			// Deducts in memory first, then saves the new total truncated to int, then stores the
			// item, then refreshes the label from role gold.
			role.setGold(role.getGold() - eq.getBuy());
			bLayer.dbPerson.setDBperson_gold(bLayer.personId, (int) role.getGold());
			bLayer.setDBequipments(id);
			updateGold();
			bLayer.addToast("购买成功");
		}
	}

	/**
	 * Buys one unit. The bag has room when the item already has a stack (in the bag or worn) or a
	 * bag slot is free, the same places setDBconsumablesNumber looks.
	 */
	public void buyConsumable(int id) {
		Consumables con = ConsumableFactory.getFactory().getConsumables(id);
		Consumables[] consumable = bLayer.getConsumable();
		Consumables[] conWear = bLayer.getConWear();
		// The two worn stacks are checked first; a matching worn stack counts as room even when
		// every bag slot is full.
		boolean room = (conWear[0] != null && conWear[0].getId() == id)
				|| (conWear[1] != null && conWear[1].getId() == id);
		// Stops at the first empty slot or the first stack of the same id. With no slots and no
		// worn match, room stays false.
		for (int i = 0; i < consumable.length && !room; i++) {
			room = consumable[i] == null || consumable[i].getId() == id;
		}
		if (role.getGold() < con.getBuy()) {
			bLayer.addToast("金币不足");
		} else if (!room) {
			bLayer.addToast("背包已满");
		} else {
			role.setGold(role.getGold() - con.getBuy());
			bLayer.dbPerson.setDBperson_gold(bLayer.personId, (int) role.getGold());
			// Adds exactly one unit per click, at one getBuy price.
			bLayer.setDBconsumablesNumber(id, 1);
			updateGold();
			bLayer.addToast("购买成功");
		}
	}

	/**
	 * Gold packs are paid through Billing; a paid answer adds the gold to the live game and saves
	 * it.
	 */
	public void buyGold(int index) {
		// Copied to a final local so the Billing callback can read the pack size after this method
		// returns.
		final int gold = GOLD_PACK[index];
		// Product names run gold_1 to gold_3, from index + 1.
		Billing.pay("gold_" + (index + 1), GOLD_PRICE[index], new Billing.Callback() {
			public void onResult(boolean paid) {
				if (paid) {
					GameLayer.buyLayer.addGold(gold);
					// Re-reads role gold for the label after the GameLayer adds the pack.
					updateGold();
				}
				bLayer.addToast(paid ? "购买成功" : "购买失败");
			}
		});
	}

	/**
	 * Room exists when any equipment slot holds id 0. An empty slot array counts as full.
	 */
	private boolean hasRoom() {
		for (int id : bLayer.getEquipment()) {
			if (id == 0) {
				return true;
			}
		}
		return false;
	}

	private void updateGold() {
		// Gold is cast to int for display, so any fraction is not shown.
		goldLabel.setText("金币: " + (int) role.getGold());
	}

	/**
	 * slot 0, 1 or 2 places the label at 1/4, 1/2 or 3/4 of the width, under the matching icon.
	 */
	private void addLabel(String text, int slot, float y, WYColor3B color) {
		Label label = Label.make(text, 20, 1);
		if (color != null) {
			label.setColor(color);
		}
		label.setPosition(size.width * (slot + 1) / 4, y);
		addPage(label);
	}

	private void addPage(Node node) {
		// Page nodes go at z 3, above the frame's layers 0-2, and each gets its own tag so
		// removePage can find it.
		addChild(node, 3, nextTag++);
		node.autoRelease();
	}

	private void removePage() {
		// Walks every tag handed out since the last clear; the null check skips any tag whose node
		// is already gone.
		for (int tag = 20; tag < nextTag; tag++) {
			if (getChild(tag) != null) {
				removeChild(tag, true);
			}
		}
		// Tags restart at 20, so each rebuild reuses the same range.
		nextTag = 20;
	}

	public float DP(float dp) {
		// Converts a density-independent length to pixels for this screen.
		return ResolutionIndependent.resolveDp(dp);
	}

	public void close() {
		// Removes the whole shop, frame and page, from the GameLayer.
		bLayer.removeChild(this, true);
	}
}
