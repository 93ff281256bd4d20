/*
 * Base for non-player characters drawn on the game layer. A subclass constructor builds mwSprite
 * and sets the layer, texture, animation and name fields, then calls init, which adds a shadow
 * copy and a name label and schedules tick to advance both sprites. trigger opens a dialogue panel
 * unless the role's current Task_Dialogue targets this class, in which case the task shows its own
 * dialog. nextDialog steps through dialogContent, unDisplayDialog closes the panel and drops the
 * lines, and clear removes every node and unschedules tick.
 */
package com.callalin.dnf.npc;

import com.callalin.dnf.GameLayer;
import com.callalin.dnf.R;
import com.callalin.dnf.task.Task;
import com.callalin.dnf.task.Task_Dialogue;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.filters.LightingColorFilter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public abstract class Npc {
	protected GameLayer gameLayer;
	protected int id;
	
	protected MWSprite mwSprite;
	protected int textureId;
	protected int animationId;
	protected Layer layer;
	
	protected Label nameLabel;
	protected String name;
	
	protected int head;
	
	protected float width;
	protected float height;
	
	/**
	 * Calls tick(float) each frame once init schedules it on layer; clear unschedules it and sets
	 * it to null.
	 */
	protected TargetSelector tickTargetSelector = new TargetSelector( this, "tick(float)", new Object[]{ 0.0f } );
	/**
	 * Window size, used to scale the dialogue panel and to split y positions into bands in
	 * changeZOrder.
	 */
	protected WYSize s = Director.getInstance().getWindowSize();
	
	/**
	 * Set by displayDialog, even when a task shows its own dialog instead, and cleared only by
	 * unDisplayDialog.
	 */
	protected boolean isTriggered;
	protected String[] dialogContent;
	protected int currentDialogue;
	protected int talkID;
	private Sprite taskBg = null;
	private Label taskText = null;
	/**
	 * 0 selects the darkened, skewed shadow in init; any other value selects a translucent
	 * mirrored copy.
	 */
	protected int shadowType;
	private MWSprite shadow;
	
	/**
	 * Needs mwSprite, layer, name, textureId and animationId set beforehand, because the shadow is
	 * built from the same texture and animation and copies the sprite's frame interval.
	 */
	protected void init()
	{
		if ( shadowType == 0 )
		{
			// Type 0 builds its shadow from a clone of the texture, so the lighting filter applied
			// below works on that copy.
			Texture2D shadowTex = (Texture2D) Texture2D.makePNG( textureId ).clone( 0 ).autoRelease();
			shadowTex.autoRelease();
			shadow = MWSprite.make( animationId, 0, shadowTex );
			shadow.autoRelease();
			
			// Loop count -1 and the sprite's own interval keep the shadow animating in step with
			// the NPC, since tick advances both by the same delta.
			shadow.setLoopCount( -1 );
			shadow.setUnitInterval( mwSprite.getUnitInterval() );
			
			shadow.setAlpha( 100 );
			// Alpha 100, a -55 X skew and a 0.4 Y scale flatten the copy into a slanted shadow.
			shadow.setSkewX( -55 );
			shadow.setScaleY( 0.4f );
			
			layer.addChild( shadow );
			
			// Multiplies colours by black and adds 0x4D grey, which turns the clone into a flat
			// dark grey silhouette.
			LightingColorFilter shadowFilter = LightingColorFilter.make( 0xFF000000, 0xFF4D4D4D );
			shadowFilter.autoRelease();
			shadowTex.setColorFilter( shadowFilter );
			shadowTex.applyFilter();
		}
		else
		{
			Texture2D shadowTex = (Texture2D) Texture2D.makePNG( textureId ).autoRelease();
			shadowTex.autoRelease();
			shadow = MWSprite.make( animationId, 0, shadowTex );
			shadow.autoRelease();
			
			shadow.setLoopCount( -1 );
			shadow.setUnitInterval( mwSprite.getUnitInterval() );
			
			// Other types use alpha 80; a 180 rotation plus an X flip together mirror the copy
			// vertically.
			shadow.setAlpha( 80 );
			shadow.setRotation( 180 );
			shadow.setFlipX( true );
			
			layer.addChild( shadow );
		}
		
		nameLabel = Label.make( name, 14, 0, null, 0 );
		nameLabel.autoRelease();
		nameLabel.setColor( new WYColor3B( 230, 200, 155 ) );
		// The label sits at z 10 on layer; neither tick nor setPosition moves it.
		layer.addChild( nameLabel, 10 );
		
		layer.schedule( tickTargetSelector );
	}
	
	/**
	 * The null checks let clear run more than once; afterwards layer and gameLayer are null, so
	 * the dialogue and positioning methods can no longer be used.
	 */
	public void clear()
	{
		if ( mwSprite != null )
		{
			layer.removeChild( mwSprite, true );
			mwSprite = null;
		}
		
		if ( shadow != null )
		{
			layer.removeChild( shadow, true );
			shadow = null;
		}
		
		if ( nameLabel != null )
		{
			layer.removeChild( nameLabel, true );
			nameLabel = null;
		}
		
		if ( tickTargetSelector != null )
		{
			// Unscheduling has to happen before layer is set to null further down.
			layer.unschedule( tickTargetSelector );
			tickTargetSelector = null;
		}
		
		// An open dialogue panel is a child of gameLayer, not layer, so it is removed from there.
		if ( taskBg != null )
		{
			taskBg.removeAllChildren( true );
			gameLayer.removeChild( taskBg, true );
			taskBg = null;
		}
		
		if(dialogContent != null)
		{
			for ( int i = 0; i < dialogContent.length; i++ )
			{
				dialogContent[i] = null;
			}
			
			dialogContent = null;
		}
		
		name = null;
		layer = null;
		gameLayer = null;
		s = null;
	}

	public int getId() {
		return id;
	}

	public void setId( int id ) {
		this.id = id;
	}

	public MWSprite getMwSprite() {
		return mwSprite;
	}

	public void setMwSprite( MWSprite mwSprite ) {
		this.mwSprite = mwSprite;
	}
	
	public Label getNameLabel() {
		return nameLabel;
	}

	public void setNameLabel( Label nameLabel ) {
		this.nameLabel = nameLabel;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth( float width ) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight( float height ) {
		this.height = height;
	}

	/**
	 * Advances both animations by the frame delta, skipping any sprite already removed.
	 */
	public void tick( float delta )
	{
		if(mwSprite != null)
			mwSprite.tick( delta );
		
		if(shadow != null)
			shadow.tick( delta );
	}
	
	public void trigger()
	{
		displayDialog();
	}
	
	public void displayDialog()
	{
		isTriggered = true;
		
		boolean is = false;
		Task task = gameLayer.role.getCurrentTask();
		// If the role's current task is a Task_Dialogue whose NPC class is this class or a
		// superclass of it, the task shows its own dialog and the default panel below is skipped.
		if(task instanceof Task_Dialogue)
		{
			Class<? extends Npc> taskNpc = ((Task_Dialogue)task).getNpcClass();
			if( taskNpc.isAssignableFrom( getClass() ) )
			{
				task.displayTaskDialog();
				is = true;
			}
		}
		
		if(!is)
		{
			currentDialogue = 0;
		
			// Stops the role's movement, puts it in standby and hides the game UI while the panel
			// is open; unDisplayDialog shows the UI again.
			gameLayer.role.setPreLandscapeMoving( false );
			gameLayer.role.setPreVerticalMoving( false );
			gameLayer.role.setCanStandby( true );
			gameLayer.role.standby( 0 );
			
			gameLayer.unDisplayUI();
				
			taskBg = Sprite.make( Texture2D.makePNG( R.drawable.task_dialog_bg ) );
			taskBg.autoRelease( true );
			// Scales the panel to the window width; for example, a 400-wide texture on an 800-wide
			// window gets scale 2.
			taskBg.setScale( s.width / taskBg.getWidth() );
			taskBg.setPosition( s.width / 2.0f, taskBg.getHeight() / 2.0f );
			gameLayer.addChild( taskBg, 110 );
			
			Button taskBtn = Button.make( R.drawable.task_dialog_close, R.drawable.task_dialog_close_down, R.drawable.task_dialog_close, R.drawable.task_dialog_close, new TargetSelector( this, "unDisplayDialog", null ) );
			taskBtn.autoRelease();
			// The close button in the panel's top-right corner calls unDisplayDialog.
			taskBtn.setPosition( taskBg.getWidth() - taskBtn.getWidth() / 2.0f, taskBg.getHeight() - taskBtn.getHeight() / 2.0f );
			taskBg.addChild( taskBtn );
			
			Sprite head_aerbo = Sprite.make( (Texture2D) Texture2D.makePNG( head ).autoRelease() );
			head_aerbo.autoRelease();
			head_aerbo.setPosition( head_aerbo.getWidth() / 2.0f, head_aerbo.getHeight() / 2.0f );
			taskBg.addChild( head_aerbo );
			
			// The text is given the panel width minus the portrait and 2.5 close-button widths,
			// and starts just right of the portrait.
			taskText = Label.make( dialogContent[0], 16, 0, null, taskBg.getWidth() - head_aerbo.getWidth() - taskBtn.getWidth() * 2.5f );
			taskText.autoRelease();
			taskText.setAnchorX( 0.0f );
			taskText.setPosition( head_aerbo.getPositionX() + head_aerbo.getWidth() / 2.0f, taskBg.getHeight() / 2.0f );
			taskBg.addChild( taskText );
			
			// The next button near the bottom-right calls nextDialog.
			Button nextBtn = Button.make( R.drawable.task_dialog_next, R.drawable.task_dialog_next_down, R.drawable.task_dialog_next, R.drawable.task_dialog_next, new TargetSelector( this, "nextDialog", null ) );
			nextBtn.autoRelease();
			nextBtn.setPosition( taskBg.getWidth() - nextBtn.getWidth() / 2.0f, nextBtn.getHeight() * 0.8f );
			taskBg.addChild( nextBtn );
			
			currentDialogue++;
		}
	}
	
	/**
	 * Because this drops dialogContent, a subclass must refill it before the next displayDialog.
	 */
	public void unDisplayDialog()
	{
		isTriggered = false;
		
		gameLayer.displayUI();
		
		if ( taskBg != null )
		{
			taskBg.removeAllChildren( true );
			gameLayer.removeChild( taskBg, true );
			taskBg = null;
		}
		
		for ( int i = 0; i < dialogContent.length; i++ )
		{
			dialogContent[i] = null;
		}
		
		dialogContent = null;
	}
	
	public void nextDialog()
	{
		if(currentDialogue < dialogContent.length)
		{
			taskText.setText( dialogContent[currentDialogue] );
			currentDialogue++;
		}
		else
			this.unDisplayDialog();
		
	}
	
	protected void playEffect(int id)
	{
		AudioManager.playEffect( id, 3 );
	}
	
	/**
	 * The shadow takes the sprite's position.
	 */
	public void setPosition( float realX, float realY )
	{
		mwSprite.setPosition( realX, realY);
		
		if(shadow != null)
			shadow.setPosition( realX, realY );
	}
	
	public float getPositionX()
	{
		return mwSprite.getPositionX();
	}
	
	public float getPositionY()
	{
		return mwSprite.getPositionY();
	}
	
	public float DP(float size)
	{
		return ResolutionIndependent.resolveDp(size);
	}
	
	/**
	 * Maps y into twenty bands, each one twentieth of the window height, and lower bands get a
	 * higher z. With a height of 480, y=20 gives 20 and y=250 falls in (240, 264] and gives 10; a
	 * y above the window height keeps 1.
	 */
	public void changeZOrder(float delta)
	{
		float y = mwSprite.getPositionY();
		int order = 1;
		
		if(y <= s.height/20.0f)
			order = 20;
		else if(y>s.height/20.0f && y<=s.height/10.0f)
			order = 19;
		else if(y>s.height/10.0f && y<=s.height*3.0f/20.0f)
			order = 18;
		else if(y>s.height*3.0f/20.0f && y<=s.height/5.0f)
			order = 17;
		else if(y>s.height/5.0f && y<=s.height/4.0f)
			order = 16;
		else if(y>s.height/4.0f && y<=s.height*3.0f/10.0f)
			order = 15;
		else if(y>s.height*3.0f/10.0f && y<=s.height*7.0f/20.0f)
			order = 14;
		else if(y>s.height*7.0f/20.0f && y<=s.height*2.0f/5.0f)
			order = 13;
		else if(y>s.height*2.0f/5.0f && y<=s.height*9.0f/20.0f)
			order = 12;
		else if(y>s.height*9.0f/20.0f && y<=s.height/2.0f)
			order = 11;
		else if(y>s.height/2.0f && y<=s.height*11.0f/20.0f)
			order = 10;
		else if(y>s.height*11.0f/20.0f && y<=s.height*3.0f/5.0f)
			order = 9;
		else if(y>s.height*3.0f/5.0f && y<=s.height*13.0f/20.0f)
			order = 8;
		else if(y>s.height*13.0f/20.0f && y<=s.height*7.0f/10.0f)
			order = 7;
		else if(y>s.height*7.0f/10.0f && y<=s.height*3.0f/4.0f)
			order = 6;
		else if(y>s.height*3.0f/4.0f && y<=s.height*4.0f/5.0f)
			order = 5;
		else if(y>s.height*4.0f/5.0f && y<=s.height*17.0f/20.0f)
			order = 4;
		else if(y>s.height*17.0f/20.0f && y<=s.height*9.0f/10.0f)
			order = 3;
		else if(y>s.height*9.0f/10.0f && y<=s.height*19.0f/20.0f)
			order = 2;
		else if(y>s.height*19.0f/20.0f && y<=s.height)
			order = 1;
		
		// Reorders only when the band changed and both layer and sprite are running; only mwSprite
		// is reordered, so the shadow and label keep their z.
		if ( order != mwSprite.getZOrder() &&
				 layer != null && 
				 layer.isRunning() &&
				 mwSprite != null && 
				 mwSprite.isRunning() 
		   )
		{
			layer.reorderChild( mwSprite, order );
		}
	}

	public MWSprite getShadow() {
		return shadow;
	}

	public void setShadow( MWSprite shadow ) {
		this.shadow = shadow;
	}
	
}
