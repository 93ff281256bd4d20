/*
 * Abstract base for a city scene that the player role walks through: subclasses supply the
 * backdrop, NPCs, goods and textures, and place the role through setRoleState, while this class
 * holds the shared setup, input handling and teardown. Once initRole registers it as an observer
 * of the role, the role sends Integer messages to update: 0 triggers the nearest NPC, and 1 or 2
 * move to the left or right neighbour city. replaceScene shows a loading sprite as child tag 120
 * and calls clear at once. It then frees textures and effects on a worker thread and calls
 * setRoleState back on the GL thread. removeLoading later fades the loading sprite, and the
 * optional name sprite at tag 151, away.
 */
package com.callalin.dnf.city;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.LoadingSprite;
import com.callalin.dnf.R;
import com.callalin.dnf.goods.Goods;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.item.goods.pet.Pet;
import com.callalin.dnf.npc.Npc;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.virtualRole.VirtualRole;
import com.callalin.dnf.virtualRole.VirtualRole_Factory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ParallaxNode;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public abstract class City implements Observer {
	protected int id;
	protected int rightCity;
	protected int leftCity;
	protected float mapPositionX;
	protected float mapPositionY;
	protected String name;
	/**
	 * Window size is read when the city is built; clear sets it to null, so anything that sizes or
	 * places nodes must run before clear.
	 */
	protected WYSize s = Director.getInstance().getWindowSize();
	protected boolean isReplacing;
	/**
	 * Chooses where initRole places the role: 1 at the left edge, 2 at the right edge with the
	 * parallax scrolled fully, 3 mid-way with half the scroll.
	 */
	protected int roleState;
	protected ParallaxNode parallax;
	protected ArrayList<Npc> npcs;
	protected ArrayList<TiledSprite> tiledSprites;
	protected ArrayList<VirtualRole> virtualRoles;
	protected ArrayList<Goods> goods;
	protected int largeBarrierIndex;
	protected GameLayer layer;

	/**
	 * Saves this city's id to the person record first, then tears the scene down; the game layer
	 * is removed and nulled last, after the tiled sprites have been taken off it.
	 */
	public void clear() {
		layer.dbPerson.setDBperson_city(layer.personId, id);
		AudioManager.stopBackgroundMusic();
		layer.unDisplayUILayer();
		layer.unDisplayCityMap();
		// Dropping the role's observers first stops update firing for this city while its lists
		// are cleared.
		layer.role.deleteObservers();
		if (npcs != null) {
			for (int i = 0; i < npcs.size(); i++)
				npcs.get(i).clear();
			npcs.clear();
		}
		if (goods != null) {
			for (int i = 0; i < goods.size(); i++)
				goods.get(i).clear();
			goods.clear();
		}
		if (virtualRoles != null) {
			for (int i = 0; i < virtualRoles.size(); i++)
				virtualRoles.get(i).clear();
			virtualRoles.clear();
		}
		layer.role.reCall();
		if (tiledSprites != null) {
			for (int i = 0; i < tiledSprites.size(); i++)
				layer.getGameLayer().removeChild(tiledSprites.get(i), true);
			tiledSprites.clear();
		}
		if (parallax != null) {
			layer.removeChild(parallax, true);
			parallax = null;
			// Passes null so the role no longer holds the removed parallax node.
			layer.role.setParallaxNode(parallax);
		}
		layer.role.stop();
		layer.role.setLayer(null);
		layer.role.setCurrentCity(null);
		layer.getGameLayer().stopAllActions();
		layer.getGameLayer().removeAllChildren(true);
		layer.removeChild(layer.getGameLayer(), true);
		layer.setGameLayer(null);
		npcs = null;
		goods = null;
		virtualRoles = null;
		tiledSprites = null;
		s = null;
	}

	protected abstract void setRoleState(int roleState);

	/**
	 * Going from city 3 to city 7 with different LargeCityFactory ids uses the target's JPG
	 * background plus the large-city name sprite; a move inside one large city, to id 15 or to -1
	 * uses the generic PNG with a Loading label.
	 */
	public void replaceScene(final int id) {
		// Removes a name sprite left over from an earlier transition before a new one can be
		// added.
		if (layer.getChild(151) != null)
			layer.removeChild(151, true);
		int largeCityId = LargeCityFactory.instance(this.id);
		int largeCityId2 = LargeCityFactory.instance(id);
		boolean isBattle = false;
		Texture2D tex = null;
		if ((largeCityId != largeCityId2) && id != 15 && id != -1) {
			tex = (Texture2D) Texture2D.makeJPG(City_LoadingBg_Factory.instance(id)).autoRelease();
			Sprite sprite = Sprite.make((Texture2D) Texture2D.makePNG(LargeCity_nameFactory.instance(largeCityId2))
					.autoRelease());
			sprite.autoRelease();
			sprite.setPosition(s.width / 2, s.height / 2);
			layer.addChild(sprite, 151, 151);
		} else {
			isBattle = true;
			tex = (Texture2D) Texture2D.makePNG(R.drawable.scene_replace_bg).autoRelease();
		}
		LoadingSprite node = new LoadingSprite(tex);
		node.autoRelease();
		node.setPosition(s.width / 2, s.height / 2);
		// Scales each axis on its own, so a 480-wide texture in an 800-wide window gets an x scale
		// of about 1.67 whatever its height scale is.
		node.setScale(s.width / node.getWidth(), s.height / node.getHeight());
		layer.addChild(node, 120, 120);

		if (isBattle) {
			Label label = Label.make("Loading...", 18, 1, null, 0);
			label.autoRelease();
			label.setPosition(node.getWidth() / 2, node.getHeight() / 2);
			node.addChild(label);
		}

		// Runs synchronously, so the game layer is gone before the worker thread frees any
		// textures.
		clear();
		Director.getInstance().runThread(new Runnable() {
			@Override
			public void run() {
				removeTextures();
				removeEffects();
				if (id == -1) {
					int roleId = layer.personId;
					// Example: personId 0 and wear[4] 1 give roleId 2; personId 1 and wear[4] 0
					// give roleId 5.
					if (roleId == 0)
						roleId = roleId + layer.getWear()[4] + 1;
					else
						roleId = roleId + layer.getWear()[4] + 4;
					// release the textures of every role except the current one
					for (int i = 1; i <= 6; i++) {
						if (i != roleId)
							VirtualRole_Factory.removeTextures(i);
					}
				}
				// setRoleState is posted back to the GL thread rather than run on the worker
				// thread.
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						setRoleState(id);
					}
				});
			}
		});
	}

	protected abstract void addGoods();

	protected abstract void addNpcs();

	protected abstract void removeTextures();

	/**
	 * Needs a live game layer and a non-null parallax, since cases 2 and 3 read it; any other
	 * roleState leaves the role where it was.
	 */
	protected void initRole() {
		layer.role.setLayer(layer.getGameLayer());
		layer.role.addObserver(this);
		layer.role.setInCity(true);
		layer.role.setCurrentCity(this);
		layer.getGameLayer().addChild(layer.role.getMwSprite());
		layer.getGameLayer().addChild(layer.role.getShadow(), 0);
		layer.getGameLayer().addChild(layer.role.getHalo(), 0);
		layer.role.setParallaxNode(parallax);
		switch (roleState) {
		case 1:
			layer.role.setPosition(DP(30), s.height / (float) 5.2);
			break;
		case 2:
			// With getMinX() at -1200 and a width of 800, the role sits at 2000 - DP(10) and the
			// parallax shifts by -1200.
			layer.role.setPosition(-parallax.getMinX() + s.width - DP(10), s.height / (float) 5.2);
			parallax.offsetBy(parallax.getMinX(), 0);
			break;
		case 3:
			// Keeps the role's current Y and only recentres X against half the scroll.
			layer.role.setPosition(-parallax.getMinX() / 2 + s.width / 2, layer.role.getPositionY());
			parallax.offsetBy(parallax.getMinX() / 2, 0);
			break;
		}
		layer.role.getHalo().setPosition(layer.role.getPositionX(), layer.role.getPositionY() + DP(10));
		layer.role.changeZOrder(0);
		layer.role.start();
		layer.displayCityMap();
		checkTask();
	}

	protected void initPet() {
		int[] wear = layer.getWear();
		// Slot 5 holds a pet equipment id, with 0 meaning none; summonPet receives that pet's id
		// minus 92.
		if (wear[5] != 0) {
			Pet pet = (Pet) EquipmentsFactory.getFactory().getEquipments(wear[5]);
			layer.role.summonPet(pet.getId() - 92);
		}
	}

	/**
	 * Does nothing unless a loading sprite is present. Otherwise it fades it over 0.5 s and, on
	 * stop, removes it and both loading textures.
	 */
	protected void removeLoading() {
		if (layer.getChild(120) != null) {
			Node node = layer.getChild(120);
			FadeOut action = FadeOut.make(0.5F, true);
			action.autoRelease();
			action.setCallback(new Action.Callback() {
				@Override
				public void onUpdate(int arg0, float arg1) {
				}

				@Override
				public void onStop(int arg0) {
					layer.removeChild(120, true);
					TextureManager tm = TextureManager.getInstance();
					tm.removeTexture(City_LoadingBg_Factory.instance(id));
					tm.removeTexture(R.drawable.scene_replace_bg);
					// The name sprite waits 1.2 s, then fades over 0.6 s before it is removed.
					if (layer.getChild(151) != null) {
						DelayTime delayTime = DelayTime.make(1.2F);
						delayTime.autoRelease();
						final Node node2 = layer.getChild(151);
						FadeOut action2 = FadeOut.make(0.6F);
						action2.autoRelease();
						action2.setCallback(new Action.Callback() {
							@Override
							public void onUpdate(int arg0, float arg1) {
							}

							@Override
							public void onStop(int arg0) {
								if (layer.getChild(151) != null)
									layer.removeChild(151, true);
							}

							@Override
							public void onStart(int arg0) {
							}
						});
						Sequence action3 = Sequence.make(delayTime, action2);
						action3.autoRelease();
						node2.runAction(action3);
					}
				}

				@Override
				public void onStart(int arg0) {
				}
			});
			node.runAction(action);
		}
	}

	protected void checkTask() {
		Task task = layer.role.getCurrentTask();
		// Only a current task in state 3 is completed; any other state is left alone.
		if (task != null && task.getState() == 3) {
			task.complete();
		}
	}

	protected void loadEffects() {
	};

	protected void removeEffects() {
		AudioManager.removeAllEffects();
	}

	protected void addVirtualRoles() {
	};

	@Override
	public void update(Observable arg0, Object msg) {
		if (msg instanceof Integer) {
			Integer tag = (Integer) msg;
			if (tag == 0) {
				// find the nearest npc and trigger it when close enough
				float x = 10000;
				int index = 0;
				float roleX = layer.role.getPositionX();
				float roleY = layer.role.getPositionY();
				for (int i = 0; i < npcs.size(); i++) {
					Npc npc = npcs.get(i);
					float npcX = npc.getPositionX();
					float npcY = npc.getPositionY();
					float distance = Math.abs(roleX - npcX) + Math.abs(roleY - npcY);
					if (distance < x) {
						x = distance;
						index = i;
					}
				}
				if (x < 230) {
					npcs.get(index).trigger();
				}
			} else if (tag == 1) {
				// Neighbour id 0 means no city on that side; isReplacing stops a second message
				// from starting another transition.
				if (leftCity != 0 && !isReplacing) {
					isReplacing = true;
					replaceScene(leftCity);
				}
			} else if (tag == 2) {
				if (rightCity != 0 && !isReplacing) {
					isReplacing = true;
					replaceScene(rightCity);
				}
			}
		}
	}

	/**
	 * Inclusive range: (2,5) gives 2 + r*4 truncated, so 2 to 5; a reversed or negative range
	 * returns -1.
	 */
	public int getRandom(int first, int last) {
		if (first > last || first < 0 || last < 0)
			return -1;
		return (int) (first + Math.random() * (last - first + 1));
	}

	/**
	 * Converts a dp value to pixels for the current screen.
	 */
	public float DP(float number) {
		return ResolutionIndependent.resolveDp(number);
	}

	public ParallaxNode getParallax() {
		return parallax;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParallax(ParallaxNode parallax) {
		this.parallax = parallax;
	}

	public float getMapPositionX() {
		return mapPositionX;
	}

	public void setMapPositionX(float mapPositionX) {
		this.mapPositionX = mapPositionX;
	}

	public float getMapPositionY() {
		return mapPositionY;
	}

	public void setMapPositionY(float mapPositionY) {
		this.mapPositionY = mapPositionY;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
