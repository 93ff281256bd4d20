/*
 * Abstract base for on-screen creatures, keeping identity, size, an animated sprite with an
 * optional name label, an attack rectangle and type, a dead flag, a locked target and the Layer
 * the sprite is drawn on. It is an Observable others can watch and an Observer whose update does
 * nothing here. Position calls go straight to the sprite, so a subclass must create it first.
 * changeZOrder reorders the sprite in the layer by its Y, and clear detaches sprite and label and
 * drops the references.
 */
package com.callalin.dnf.biological;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

import java.util.Observable;
import java.util.Observer;

public abstract class Biological extends Observable implements Observer
{
	//窗口大小
	protected WYSize s = Director.getInstance().getWindowSize();
	
	//ID，标识号
	protected int id;
	//名字
	protected String name;
	//宽
	protected float width;
	//高
	protected float height;
	
	//动画精灵
	protected MWSprite mwSprite;
	
	/**
	 * Name text shown with the creature; clear removes it from the layer along with the sprite.
	 */
	protected Label nameLabel;
	//攻击范围
	protected WYRect attackRect;
	protected int attackType;
	
	//用于共同出现在地图上的判断
	protected Layer layer;
	
	//是否死亡
	protected boolean isDead;
		
	/*判断攻击目标*/
	protected Biological biological;
	//破防、减防buff,是否清除
	protected boolean isCleared;
	//前一次视差位置
	protected float preOffestX, preOffestY;
	
	/**
	 * Subclasses set up their sprite and other state here; nothing in this class calls it.
	 */
	abstract protected void init();
	
	/**
	 * Detaches sprite and label from the layer with cleanup and nulls them, so layer must be set
	 * whenever either is non-null; it also drops the attack rectangle, name, target and window
	 * size.
	 */
	public void clear()
	{
		if (mwSprite != null)
		{
			layer.removeChild(mwSprite, true);
			mwSprite = null;
		}
		if (nameLabel != null)
		{
			layer.removeChild(nameLabel, true);
			nameLabel = null;
		}
		attackRect = null;
		name = null;		
		biological = null;
		s = null;
	}
	
	/**
	 * Delegates to the sprite, so mwSprite must exist and not yet be cleared.
	 */
	public void setPosition(float x, float y)
	{
		mwSprite.setPosition(x, y);
	}
	
	public float getPositionX()
	{
		return mwSprite.getPositionX();
	}
	
	public float getPositionY()
	{
		return mwSprite.getPositionY();
	}
	
	protected void lockTarget(Biological biological)
	{
		this.biological = biological;
	}
	protected void unLockTarget()
	{
		this.biological = null;
	}
	/**
	 * Observer callback left empty here; subclasses that watch an Observable override it.
	 */
	public void update(Observable observable, Object data)
	{
		
	}
	
	//按纵坐标所在的二十分之一屏幕高度区间设置Z序，越靠下越靠前
	public void changeZOrder(float delta)
	{
		// Dead creatures keep their current Z order.
		if (!isDead)
		{
			// The local x holds the sprite's Y; each band is one twentieth of the window height
			// and lower bands get higher Z. With height 480, Y 100 lies in (96, 120] and gives 16;
			// Y 0 or below gives 20; Y above 480 matches no band and keeps the default 1.
			float x = mwSprite.getPositionY();
			int zOrder = 1;
			if (x <= s.height / 20)
			{
				zOrder = 20;
			}
			else if (x > s.height / 20 && x <= s.height / 10)
			{
				zOrder = 19;
			}
			else if (x > s.height / 10 && x <= s.height * 3 / 20)
			{
				zOrder = 18;
			}
			else if (x > s.height * 3 / 20 && x <= s.height / 5)
			{
				zOrder = 17;
			}
			else if (x > s.height / 5 && x <= s.height / 4)
			{
				zOrder = 16;
			}
			else if (x > s.height / 4 && x <= s.height * 3 / 10)
			{
				zOrder = 15;
			}
			else if (x > s.height * 3 / 10 && x <= s.height * 7 / 20)
			{
				zOrder = 14;
			}
			else if (x > s.height * 7 / 20 && x <= s.height * 2 / 5)
			{
				zOrder = 13;
			}
			else if (x > s.height * 2 / 5 && x <= s.height * 9 / 20)
			{
				zOrder = 12;
			}
			else if (x > s.height * 9 / 20 && x <= s.height / 2)
			{
				zOrder = 11;
			}
			else if (x > s.height / 2 && x <= s.height * 11 / 20)
			{
				zOrder = 10;
			}
			else if (x > s.height * 11 / 20 && x <= s.height * 3 / 5)
			{
				zOrder = 9;
			}
			else if (x > s.height * 3 / 5 && x <= s.height * 13 / 20)
			{
				zOrder = 8;
			}
			else if (x > s.height * 13 / 20 && x <= s.height * 7 / 10)
			{
				zOrder = 7;
			}
			else if (x > s.height * 7 / 10 && x <= s.height * 3 / 4)
			{
				zOrder = 6;
			}
			else if (x > s.height * 3 / 4 && x <= s.height * 4 / 5)
			{
				zOrder = 5;
			}
			else if (x > s.height * 4 / 5 && x <= s.height * 17 / 20)
			{
				zOrder = 4;
			}
			else if (x > s.height * 17 / 20 && x <= s.height * 9 / 10)
			{
				zOrder = 3;
			}
			else if (x > s.height * 9 / 10 && x <= s.height * 19 / 20)
			{
				zOrder = 2;
			}
			else if (x > s.height * 19 / 20 && x <= s.height)
			{
				zOrder = 1;
			}
			// Reorders only when the band changed and the layer is running.
			if (zOrder != mwSprite.getZOrder())
			{
				if (layer != null && layer.isRunning())
				{
					layer.reorderChild(mwSprite, zOrder);	
				}					
			}
		}		
	}
	
	/**
	 * Converts a density-independent size to pixels for the current screen.
	 */
	public float DP(float dp)
	{
		return ResolutionIndependent.resolveDp(dp);
	}
	
	public int getId() 
	{
		return id;
	}
	public void setId(int id) 
	{
		this.id = id;
	}
	public String getName() 
	{
		return name;
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	public float getWidth() 
	{
		return width;
	}
	public void setWidth(float width) 
	{
		this.width = width;
	}
	public float getHeight() 
	{
		return height;
	}
	public void setHeight(float height) 
	{
		this.height = height;
	}
	public MWSprite getMwSprite() 
	{
		return mwSprite;
	}
	public void setMwSprite(MWSprite mwSprite) 
	{
		this.mwSprite = mwSprite;
	}
	public Label getNameLabel() 
	{
		return nameLabel;
	}
	public void setNameLabel(Label nameLabel) 
	{
		this.nameLabel = nameLabel;
	}
	public WYRect getAttackRect() 
	{
		return attackRect;
	}
	public void setAttackRect(WYRect attackRect) 
	{
		this.attackRect = attackRect;
	}
	public int getAttackType() 
	{
		return attackType;
	}
	public void setAttackType(int attackType) 
	{
		this.attackType = attackType;
	}
	public Layer getLayer() 
	{
		return layer;
	}
	public void setLayer(Layer layer) 
	{
		this.layer = layer;
	}
	public boolean isDead()
	{
		return isDead;
	}
	public void setDead(boolean isDead)
	{
		this.isDead = isDead;
	}
}
