/*
 * Builds a character sprite from four image layers and then advances and draws it once per call.
 * The constructor decodes each layer's bounds, poses and animation tables from short arrays. It
 * also cuts that layer's images out of a sheet and turns one key color transparent. updateAndDraw
 * draws the shadow, any skill effects and the four layers for the current animation and frame. It
 * then switches on animState, stateTimer and direction to choose the next frame and to fire hits,
 * sounds and effects on the shared game object. setState starts actions, and a completion check at
 * the end of updateAndDraw returns the sprite to idle.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All four layers share one currentAnimation and currentFrame, so their animation tables must be
 * indexed in step: animation n in one layer goes with animation n in the others.
 */
public final class AnimatedSprite extends BaseAnimation{	
	/**
	 * Each bounds row holds four shorts: left, top, right and bottom of one image on its sheet.
	 * Width is [2] - [0] and height is [3] - [1], and the row index is the image index that the
	 * parts tables refer to.
	 */
	public short touBounds[][], xBounds[][],yBounds[][],wBounds[][];//形象位置
	/**
	 * Parts are indexed [pose][part][field]. Field 0 is an image index into the layer's image
	 * array, and fields 1 and 2 are x and y offsets from the draw point.
	 */
	public short touParts[][][], xParts[][][], yParts[][][],wParts[][][];//形象静态动作
	/**
	 * Rows are indexed by currentAnimation, and each entry is one frame's pose index into the same
	 * layer's parts table.
	 */
	public short touAnimFrames[][], xAnimFrames[][], yAnimFrames[][], wAnimFrames[][];//形象动态动作
	/**
	 * There is one image per bounds row. A slot stays null if creating its image failed, and the
	 * draw methods skip null slots.
	 */
	public Image touImages[],xImages[],yImages[],wImages[];
	/**
	 * Holds the sheet of the layer being loaded. Each load call replaces it, and the constructor
	 * clears it after the last layer.
	 */
	Image sheet;//用作图片载体
	int tickLimitLow=50;
	int tickLimitHigh=100;	
	
	/**
	 * Used only during construction. The load methods read pak, so it must still hold the current
	 * layer's package when they run.
	 */
	PakFile pak = null;
	/**
	 * Scratch buffer for the table being parsed. It is cleared between tables so each decoded
	 * table can be collected.
	 */
	short rawData[] = null;
	
	/**
	 * Sets starting values for inherited fields, then loads the y, x, tou and w layers in that
	 * order. For each layer the bounds come first, because the image array is sized from them and
	 * the load call iterates over them.
	 */
	public AnimatedSprite()
	{					
		//技能状态 最好都设为零
		this.attackSkillState=0;//攻击时技能状态		
		this.appearSkillState=0;//出场时技能状态
		this.charmSkillState=0;//媚狐术状态			
		this.specialState=0;
		this.x=150;//屏幕 X轴
		this.y=150;//屏幕 Y轴
		this.seekRangeX=20;//自动寻怪技能判定的 X轴距离
		this.seekRangeY=20;//自动寻怪技能判定的 Y轴距离
		this.targetDistance=4;//目标距离
		this.attackRangeX=20;//自动攻击技能判定的 X轴距离
		this.attackRangeY=20;//自动攻击技能判定的 Y轴距离
		this.attackRangeXFar=35;//自动攻击技能判定的 X轴距离	
		this.skillId=1;//攻击技能编号
		this.tempX = -11;//临时坐标 X轴
		this.tempY = 2;//临时坐标 Y轴
		this.tempMonsterX=22;//临时怪物坐标 X轴
		this.tempMonsterY=25;///临时怪物坐标 Y轴	

		// Each table read from the package is turned into shorts before parsing. The parsers take
		// the record count from index 1 and never read index 0.
		pak = new PakFile("/yt.pak", true);
		rawData = GameUtil.bytesToShorts(pak.readData("/yt.txt"));
		yBounds = parseBounds(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/yf.txt"));
		yParts = parseParts(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/ya.txt"));
		yAnimFrames = parseAnimFrames(rawData);
		// Sized from the bounds row count before loading, because loadYImages writes slot i for
		// every bounds row.
		yImages = new Image[yBounds.length];
		loadYImages("/y0.png");
		pak = null;

		pak = new PakFile("/xt.pak", true);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/xt.txt"));
		xBounds = parseBounds(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/xf.txt"));
		xParts = parseParts(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/xa.txt"));
		xAnimFrames = parseAnimFrames(rawData);
		xImages = new Image[xBounds.length];
		loadXImages("/x0.png");
		pak = null;

		pak = new PakFile("/tt.pak", true);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/tout.txt"));
		touBounds = parseBounds(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/touf.txt"));
		touParts = parseParts(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/toua.txt"));
		touAnimFrames = parseAnimFrames(rawData);
		touImages = new Image[touBounds.length];
		loadTouImages("/tou0.png");
		pak = null;

		pak = new PakFile("/wt.pak", true);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/wqt.txt"));
		wBounds = parseBounds(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/wqf.txt"));
		wParts = parseParts(rawData);
		rawData = null;
		rawData = GameUtil.bytesToShorts(pak.readData("/wqa.txt"));
		wAnimFrames = parseAnimFrames(rawData);
		wImages = new Image[wBounds.length];
		loadWImages("/w1.png");
	
		// Drops the last sheet so it can be collected once all layer images are cut. The earlier
		// sheets lost this reference when the next load call replaced sheet.
		sheet = null;
		System.gc();
		initialize();
		pak = null;
		rawData = null;
		System.gc();
	}
	
	/**
	 * Reads the row count from data[1], then that many records of four shorts starting at data[2].
	 * For a count of 2, row 0 is data[2..5] and row 1 is data[6..9]. A count of zero gives an
	 * empty array. Data shorter than 2 + 4 * count throws ArrayIndexOutOfBoundsException.
	 */
	private static short[][] parseBounds(short[] data){
		short[][] rs = new short[data[1]][4];
		for (int i = 0; i < rs.length; i++) {
			for (int j = 0; j < 4; j++) {
				rs[i][j] = data[i * 4 + j + 2];
			}
		}
		return rs;
	}
	
	/**
	 * Layout: data[1] is the row count n, then n row lengths at data[2..n+1], then one skipped
	 * short, then each row's values, each row followed by one skipped short. With n = 2 and
	 * lengths 3 and 2, row 0 reads data[5..7], and row 1 starts at 5 + 3 + 1 = 9 and reads
	 * data[9..10].
	 */
	private static short[][] parseAnimFrames(short[] data){
		short[][] rs = new short[data[1]][];
		// index starts past the length table and the single short after it. consumed carries the
		// previous row's length plus its trailing short forward, so the next row starts at the
		// right place.
		int index = 2 + data[1] + 1, consumed = 0;
		for (int i = 0; i < rs.length; i++) {
			short[] frame = new short[data[2 + i]];
			index += consumed;
			consumed = 0;
			for (int j = 0; j < frame.length; j++) {
				frame[j] = data[index + j];
				consumed++;
			}
			// Counts the short that follows every row, so the next row starts one past this row's
			// last value.
			consumed++;
			rs[i] = frame;
		}
		return rs;
	}
	
	/**
	 * Same layout as parseAnimFrames, except each row holds three shorts per part: image index, x
	 * offset and y offset. With n = 1 and a length of 2, the row starts at data[4]; part 0 is
	 * data[4..6] and part 1 is data[7..9].
	 */
	private static short[][][] parseParts(short[] data){
		short[] t = new short[data[1]];
		for(int i=0; i<t.length; i++)
			t[i] = data[2+i];
		// Puts the largest row length into t[0]. It is used only to size the first outer array;
		// each row is then replaced by an array of its exact length.
		for (int i = 0; i < t.length; i++) {
			if (t[0] < t[i]) {
				t[0] = t[i];
			}
		}
		short[][][] rs = new short[data[1]][t[0]][3];
		
		// Starts past the length table and one skipped short, as in parseAnimFrames.
		int index = 2 + data[1] + 1, consumed = 0;
		for (int i = 0; i < rs.length; i++) {
			short[][] part = new short[data[2 + i]][3];
			index += consumed;
			consumed = 0;
			for (int j = 0; j < part.length; j++) {
				part[j][0] = data[index + j * 3];
				consumed++;
				part[j][1] = data[index + j * 3 + 1];
				consumed++;
				part[j][2] = data[index + j * 3 + 2];
				consumed++;
			}
			// consumed already counts three shorts per part; this adds the short that trails the
			// row.
			consumed++;
			rs[i] = part;
		}
		return rs;
	}
	
	/**
	 * Cuts one image per tou bounds row from this layer's sheet. For each row it draws the sheet
	 * onto a white mutable image, shifted by the row's top-left corner so only that rectangle
	 * lands inside. It reads the pixels back as ARGB, zeroes every pixel equal to
	 * GameConfig.transparentColor and builds an image with alpha from the result. pak must be
	 * non-null and touImages must already be sized to touBounds.length.
	 */
	public final void loadTouImages(String bitmap_name)
	{
	  	sheet = pak.loadImage(bitmap_name);
	  	
	  		for (int i = 0; i < touBounds.length; i++)
	  		{
	  			// A row whose right is not above its left, or whose bottom is not below its top,
	  			// gives a size of zero or less. createImage rejects that outside the try below, so
	  			// the exception leaves the loop.
	  			Image image = Image.createImage(touBounds[i][2]- touBounds[i][0], touBounds[i][3]- touBounds[i][1]);
	  		        int[] imagergb = new int[(touBounds[i][2]- touBounds[i][0]) * (touBounds[i][3]- touBounds[i][1])];
	  			  int x1	= touBounds[i][0];
	  			  int y1    = touBounds[i][1];
	  			  Graphics g = image.getGraphics();
	  			 g.setColor(0xffffff);
	  			 g.fillRect(0, 0, image.getWidth(),image.getHeight());	  			 
	 			 // Drawing at the negated corner puts sheet pixel (x1, y1) at the image origin.
	 			 // For the row (10, 20, 40, 50) the image is 30 by 30 and shows sheet pixels 10 to
	 			 // 39 across and 20 to 49 down.
	 			 g.drawImage(sheet, 0 - x1, 0 - y1, 0);
	 			
	 			 // Reads the whole image with a scan length equal to its width, so pixel (c, r)
	 			 // lands at index r * width + c.
	 			 image.getRGB(imagergb,0,touBounds[i][2]- touBounds[i][0],0,0,touBounds[i][2]- touBounds[i][0],touBounds[i][3]- touBounds[i][1]);

	 			//透明色改为全透明
	 			for (int pixel = 0; pixel <imagergb.length; pixel++)
	 			{

				   // Only exact matches become 0, which createRGBImage with alpha processing draws
				   // as fully transparent. Every other pixel keeps the value getRGB returned.
				   if (imagergb[pixel] == GameConfig.transparentColor)
				   {					  
					imagergb[pixel]=0;      
				   }
				   
	 			}

	 			// Only this call is guarded. A failure is printed and leaves slot i null, and that
	 			// image is then skipped when drawn.
	 			try		 			
	 			{
	 	   	      touImages[i]=Image.createRGBImage(imagergb,touBounds[i][2]- touBounds[i][0], touBounds[i][3]- touBounds[i][1], true);  	   	      
	 			}
	 			catch(Exception ex)
	 			{
				        System.out.println("eeeeeeee   "+i+"   "+ex.toString());  
	 			}
	
	  		}
	}
	
	/**
	 * Cuts the w layer's images in the same steps as loadTouImages, writing into wImages, which
	 * must be sized to wBounds.length.
	 */
	public final void loadWImages(String bitmap_name)
	{
      	sheet = pak.loadImage(bitmap_name);
      	
      		for (int i = 0; i < wBounds.length; i++)
      		{

      		        Image image = Image.createImage(wBounds[i][2]- wBounds[i][0], wBounds[i][3]- wBounds[i][1]);
      		        int[] imagergb = new int[(wBounds[i][2]- wBounds[i][0]) * (wBounds[i][3]- wBounds[i][1])];
      			  int x1	= wBounds[i][0];
      			  int y1    = wBounds[i][1];
      			  Graphics g = image.getGraphics();
      			 g.setColor(0xffffff);
      			 g.fillRect(0, 0, image.getWidth(),image.getHeight());
      			 
     			 // Places the row's top-left sheet pixel at the image origin, as in loadTouImages.
     			 g.drawImage(sheet, 0 - x1, 0 - y1, 0);
     			
     			 image.getRGB(imagergb,0,wBounds[i][2]- wBounds[i][0],0,0,wBounds[i][2]- wBounds[i][0],wBounds[i][3]- wBounds[i][1]);

     			//透明色改为全透明
     			for (int pixel = 0; pixel <imagergb.length; pixel++)
     			{

    				   // Pixels matching the key color become fully transparent; all others are
    				   // kept.
    				   if (imagergb[pixel] == GameConfig.transparentColor)
    				   {
    					   
    				    imagergb[pixel]=0;      
    				   }
     			}
     			

     			try		 			
     			{

     				wImages[i]=Image.createRGBImage(imagergb,wBounds[i][2]- wBounds[i][0], wBounds[i][3]- wBounds[i][1], true);         			
     			}
     			catch(Exception ex)
     			{
    				    System.out.println("eeeeeeee   "+i+"   "+ex.toString());  
     			}
    
      		}
	}
	
	
	/**
	 * Cuts the y layer's images in the same steps as loadTouImages, writing into yImages.
	 */
	public final void loadYImages(String bitmap_name)
	{
	  	sheet = pak.loadImage(bitmap_name);
	  	
	  		for (int i = 0; i < yBounds.length; i++)
	  		{
	  			Image image = Image.createImage(yBounds[i][2]- yBounds[i][0], yBounds[i][3]- yBounds[i][1]);
	  		        int[] imagergb = new int[(yBounds[i][2]- yBounds[i][0]) * (yBounds[i][3]- yBounds[i][1])];
	  			  int x1	= yBounds[i][0];
	  			  int y1    = yBounds[i][1];
	  			  Graphics g = image.getGraphics();
	  			 g.setColor(0xffffff);
	  			 g.fillRect(0, 0, image.getWidth(),image.getHeight());	  			 
	 			 g.drawImage(sheet, 0 - x1, 0 - y1, 0);
	 			
	 			 image.getRGB(imagergb,0,yBounds[i][2]- yBounds[i][0],0,0,yBounds[i][2]- yBounds[i][0],yBounds[i][3]- yBounds[i][1]);

	 			//透明色改为全透明
	 			for (int pixel = 0; pixel <imagergb.length; pixel++)
	 			{

				   // Same key-color replacement as the other layers.
				   if (imagergb[pixel] == GameConfig.transparentColor)
				   {					  
					imagergb[pixel]=0;      
				   }
				   
	 			}

	 			try		 			
	 			{
	 	   	      yImages[i]=Image.createRGBImage(imagergb,yBounds[i][2]- yBounds[i][0], yBounds[i][3]- yBounds[i][1], true);  	   	      
	 			}
	 			catch(Exception ex)
	 			{
				        System.out.println("eeeeeeee   "+i+"   "+ex.toString());  
	 			}
	
	  		}
	}
	
	/**
	 * Cuts the x layer's images in the same steps as loadTouImages, writing into xImages.
	 */
	public final void loadXImages(String bitmap_name)
	{
	  	sheet = pak.loadImage(bitmap_name);
	  	
	  		for (int i = 0; i < xBounds.length; i++)
	  		{
	  			Image image = Image.createImage(xBounds[i][2]- xBounds[i][0], xBounds[i][3]- xBounds[i][1]);
	  		        int[] imagergb = new int[(xBounds[i][2]- xBounds[i][0]) * (xBounds[i][3]- xBounds[i][1])];
	  			  int x1	= xBounds[i][0];
	  			  int y1    = xBounds[i][1];
	  			  Graphics g = image.getGraphics();
	  			 g.setColor(0xffffff);
	  			 g.fillRect(0, 0, image.getWidth(),image.getHeight());	  			 
	 			 g.drawImage(sheet, 0 - x1, 0 - y1, 0);
	 			
	 			 image.getRGB(imagergb,0,xBounds[i][2]- xBounds[i][0],0,0,xBounds[i][2]- xBounds[i][0],xBounds[i][3]- xBounds[i][1]);

	 			//透明色改为全透明
	 			for (int pixel = 0; pixel <imagergb.length; pixel++)
	 			{

				   // Same key-color replacement as the other layers.
				   if (imagergb[pixel] == GameConfig.transparentColor)
				   {					  
					imagergb[pixel]=0;      
				   }
				   
	 			}

	 			try		 			
	 			{
	 	   	      xImages[i]=Image.createRGBImage(imagergb,xBounds[i][2]- xBounds[i][0], xBounds[i][3]- xBounds[i][1], true);  	   	      
	 			}
	 			catch(Exception ex)
	 			{
				        System.out.println("eeeeeeee   "+i+"   "+ex.toString());  
	 			}
	
	  		}
	}
	
	
	
	/**
	 * Returns to idle with stateTimer at 4999, the value at which updateAndDraw stops counting.
	 * The timer stays there until setState sets it to 0.
	 */
	public final void reset()
	{
		this.stateTimer = 4999;
		this.animState=0;
		this.visible=true;
	}
	
	/**
	 * Draws with the currentAnimation and currentFrame left by the previous call, then runs the state
	 * switch to pick the frame for the next call. A frame chosen when stateTimer is t therefore
	 * reaches the screen one call later, and every hit or effect test below reads the frame chosen
	 * on the previous call.
	 */
	public final void updateAndDraw(final Graphics g,final int offsetX,final int offsetY)
	{
		this.tickCount++;
		// stateTimer counts up only below 4999. Both 4999 from reset and 5000 from the completion
		// check leave it frozen. After setState sets it to 0, the first call sees 1.
		if(this.stateTimer<4999)
		this.stateTimer++;
		this.drawX=this.originX+offsetX;
		this.drawY=this.originY+offsetY;
		
		// Walking stops as soon as no direction key is held. This call then draws frame 0 of the
		// walk animation, and the idle case below picks the idle animation for the next call.
		if(this.animState==1)
		{
			if(GameUtil.keyUp==false&&GameUtil.keyDown==false&&GameUtil.keyLeft==false&&GameUtil.keyRight==false)
			{
				this.currentFrame=0;
				this.animState=0;
			}
		}
		// Reset on every call. Cases 6 and 7 raise it to 10 only on the call that chooses frame 2,
		// so it holds 10 only until the next call.
		this.targetDistance=4;
		// The shadow is drawn before any layer, 20 pixels below the draw point, the same downward
		// shift the layers use.
		GameUtil.drawShadow(g,this.drawX,(this.drawY+20),18, 12,0,0x0, 0);
		
		//闪烁
		if(animState==2){
			// Visibility follows stateTimer parity. After setState(2), the first call has
			// stateTimer 1 and hides the sprite, and the next call shows it. While visible is
			// false, all four layers are skipped.
			if(this.stateTimer%2==0)
			{
				System.out.println("t");
			  this.visible=true;
			}  
			else
			{
				System.out.println("f");
				this.visible=false;
			}  
		}
		if(animState==12)
		{
			if (stateTimer < 5) 
			{
				// While stateTimer is below 5, the clip is 20 pixels wider per step and centred on
				// drawX + 5. At 1 it spans drawX - 5 to drawX + 15; at 4 it spans drawX - 35 to
				// drawX + 45. From 5 on, this narrowing is skipped.
				g.setClip(this.drawX - 52+57-this.stateTimer*10, this.drawY - 15, this.stateTimer*20,61);
			}
			GameUtil.drawImage(g, GameUtil.twinEffectImage, this.drawX-52, this.drawY-15, 0);
			GameUtil.drawImage(g, GameUtil.twinEffectImage, this.drawX, this.drawY-15, 0x2000);
			// Restores the full-screen clip after the effect.
			g.setClip(0,0,GameConfig.screenWidth,GameConfig.screenHeight);
		}
		if(animState==13)
		{	
			// Six copies of one frame, chosen by stateTimer % 3, sit around (drawX - 10, drawY -
			// 20). Two are 20 pixels up and 20 left or right, two are 40 left or right at that
			// height, and two are 20 down and 20 left or right.
			GameUtil.drawImage(g, GameUtil.ringEffectFrames[this.stateTimer%3], this.drawX-10-20, this.drawY-20-20, 0);
			GameUtil.drawImage(g, GameUtil.ringEffectFrames[this.stateTimer%3], this.drawX-10+20, this.drawY-20-20, 0);
			////////////////////////
			GameUtil.drawImage(g, GameUtil.ringEffectFrames[this.stateTimer%3], this.drawX-10-40, this.drawY-20, 0);
			GameUtil.drawImage(g, GameUtil.ringEffectFrames[this.stateTimer%3], this.drawX-10+40, this.drawY-20, 0);	
			////////////////////////
			GameUtil.drawImage(g, GameUtil.ringEffectFrames[this.stateTimer%3], this.drawX-10-20, this.drawY-20+20, 0);
			GameUtil.drawImage(g, GameUtil.ringEffectFrames[this.stateTimer%3], this.drawX-10+20, this.drawY-20+20, 0);
		}
		if (this.visible)
		{	
			// Resets the clip before the layers so a clip left by an effect cannot cut them off.
			g.setClip(0,0,GameConfig.screenWidth,GameConfig.screenHeight);
			if (this.xImages != null)
			{
				
				// Each layer draws only while currentFrame is inside its own frame list for
				// currentAnimation. A layer with fewer frames in that animation is left out for
				// the later frames.
				if(currentFrame < this.xAnimFrames[currentAnimation].length)
				{
					if(currentFrame == this.xAnimFrames[currentAnimation].length)
					{
						currentFrame = this.xAnimFrames[currentAnimation].length - 1;
					}
					// Layers are drawn in the order x, y, tou, w at the origin plus offset, 20
					// pixels lower, so each later layer covers the earlier ones.
					drawXParts(g,this.originX+offsetX,this.originY+offsetY+20,	this.xAnimFrames[currentAnimation][currentFrame],0x2000);
				}			
				
			}
		///////
			if (this.yImages != null)
			{
				
				if(currentFrame < this.yAnimFrames[currentAnimation].length)
				{
					if(currentFrame == this.yAnimFrames[currentAnimation].length)
					{
						currentFrame = this.yAnimFrames[currentAnimation].length - 1;
					}	
					drawYParts(g,this.originX+offsetX,this.originY+offsetY+20,	this.yAnimFrames[currentAnimation][currentFrame],0x2000);
				}			
				
			}
			///
			if (this.touImages != null)
			{
				
				if(currentFrame < this.touAnimFrames[currentAnimation].length)
				{
					if(currentFrame == this.touAnimFrames[currentAnimation].length)
					{
						currentFrame = this.touAnimFrames[currentAnimation].length - 1;
					}	
					drawTouParts(g,this.originX+offsetX,this.originY+offsetY+20,	this.touAnimFrames[currentAnimation][currentFrame],0x2000);
				}			
				
			}
			
			//
			if (this.wImages != null)
			{
				
				if(currentFrame < this.wAnimFrames[currentAnimation].length)
				{
					if(currentFrame == this.wAnimFrames[currentAnimation].length)
					{
						currentFrame = this.wAnimFrames[currentAnimation].length - 1;
					}	
					drawWParts(g,this.originX+offsetX,this.originY+offsetY+20,	this.wAnimFrames[currentAnimation][currentFrame],0x2000);
				}			
				
			}
		}
		if(this.animState==15)
		{
		// The ready icon goes 15 pixels left of and 55 above the draw point, since -35 - 20 - 20 +
		// 20 sums to -55. The text below names a skill only for skillId 2, 7, 12 or 15; any other
		// id shows the icon alone.
		GameUtil.drawEffect(g,GameUtil.skillReadyImage, this.originX + offsetX - 15, this.originY + offsetY - 35 - 20 - 20 + 20);
		g.setFont(GameConfig.font);
		g.setClip(0,0,GameConfig.screenWidth,GameConfig.screenHeight);
		if(this.skillId==2)
		{
		GameUtil.drawText(g,"灵火咒可以使用",this.drawX - 40, this.drawY + 20, 0,0xffff00);
		}
		else if(this.skillId==7)
		{
			GameUtil.drawText(g,"寒冰诀可以使用",this.drawX - 40, this.drawY + 20, 0,0xffff00);
		}
		else if(this.skillId==12)
		{
		GameUtil.drawText(g,"炎魔恸可以使用",this.drawX - 40, this.drawY + 20, 0,0xffff00);
		}
		else if(this.skillId==15)
		{
		GameUtil.drawText(g,"天雷震可以使用",this.drawX - 40, this.drawY + 20, 0,0xffff00);	
		}
		}
		// Runs after drawing, so the frame chosen here is drawn on the next call. The timed cases
		// map stateTimer ranges to frame indexes. Within a case the directions differ only in
		// animation index and, where present, effect id or offsets.
		switch (this.animState) {

			case 0: {
				switch(this.direction)
				{
				case 1:
					// Animations follow base + direction - 1 for directions 1 to 4. For any other
					// direction currentAnimation keeps its last value.
					currentAnimation = 0;
					// Idle advances one frame every third tick and wraps to 0 at the w layer's
					// frame count. The completion check below compares against the y layer's count
					// instead.
					if (this.tickCount % 3 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 0;
						}
					}						
				break;
				case 2:
					currentAnimation = 1;
					if (this.tickCount % 3 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 0;
						}
					}						
				break;
				case 3:
					currentAnimation = 2;
					if (this.tickCount % 3 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 0;
						}
					}						
				break;
				case 4:
					currentAnimation = 3;
					if (this.tickCount % 3 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 0;
						}
					}						
				break;
				default:
				break;
				}
				break;
			}
			case 1: {	//走路
				switch(this.direction)
				{
				case 1:
					currentAnimation = 4;
					// Walking advances every second tick and wraps to 1, not 0, so frame 0 shows
					// only when walking starts or stops.
					if (this.tickCount % 2 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 1;
						}
					}						
				break;
				case 2:
					currentAnimation = 5;
					if (this.tickCount % 2 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 1;
						}
					}						
				break;
				case 3:
					currentAnimation = 6;
					if (this.tickCount % 2 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 1;
						}
					}						
				break;
				case 4:
					currentAnimation = 7;
					if (this.tickCount % 2 == 0)
					{
						currentFrame =currentFrame + 1;
						if(currentFrame >= wAnimFrames[currentAnimation].length)
						{
							currentFrame = 1;
						}
					}						
				break;
				
				default:
				break;
				}
				
				break;
			
			}
			case 2: {
				switch (this.direction) {
					case 1:
						// The blink state reuses the idle animations and their three-tick pace;
						// its visibility is handled above.
						currentAnimation = 0;
						if (this.tickCount % 3 == 0)
						{
							currentFrame =currentFrame + 1;
							if(currentFrame >= wAnimFrames[currentAnimation].length)
							{
								currentFrame = 0;
							}
						}
						break;
					case 2:
						currentAnimation = 1;
						if (this.tickCount % 3 == 0)
						{
							currentFrame =currentFrame + 1;
							if(currentFrame >= wAnimFrames[currentAnimation].length)
							{
								currentFrame = 0;
							}
						}
						break;
					case 3:
						currentAnimation = 2;
						if (this.tickCount % 3 == 0)
						{
							currentFrame =currentFrame + 1;
							if(currentFrame >= wAnimFrames[currentAnimation].length)
							{
								currentFrame = 0;
							}
						}
						break;
					case 4:
						currentAnimation = 3;
						if (this.tickCount % 3 == 0)
						{
							currentFrame =currentFrame + 1;
							if(currentFrame >= wAnimFrames[currentAnimation].length)
							{
								currentFrame = 0;
							}
						}
						break;
					
				}
				break;
			}
			case 5: {	//攻击中
				
				switch(this.direction)
				{
				case 1:
				
				currentAnimation = 8;

				// The test runs before currentFrame is updated. Frame 2 is chosen when stateTimer
				// is 3, so applyHit fires once, on the call where stateTimer is 4.
				if(currentFrame==2)
				GameHost.game.applyHit();

				// The sound plays once, on the call where stateTimer is 2, and only when
				// settings[0] is 1.
				if(GameUtil.settings[0] ==1)
				{
					if(this.stateTimer == 2)
					GameHost.game.soundPlayer.play(false);
				}
				
				// The frame follows stateTimer one step per call: 1 or less gives 0, 2 gives 1, 3
				// gives 2, 4 gives 3, and 5 or more gives 4. If the y layer has four frames in
				// this animation, the completion check ends the attack on the call where
				// stateTimer is 5.
				if(this.stateTimer<=1)
				{
					currentFrame = 0;
				}
				else if (this.stateTimer>1&&this.stateTimer<=2)
				{
					currentFrame = 1;
				}
				else if (this.stateTimer>2&&this.stateTimer<=3)
				{
					currentFrame = 2;
				}
				else if (this.stateTimer>3&&this.stateTimer<=4)
				{
					currentFrame = 3;
				}
				else if(this.stateTimer>4)
				{
					currentFrame = 4;
				}		
				
                    break;
					    	
				case 2:
					
					// Directions 2 to 4 use animations 9 to 11, with the same hit, sound and frame
					// timing as direction 1.
					currentAnimation = 9;						
					if(currentFrame==2)
					GameHost.game.applyHit();
					if(GameUtil.settings[0] ==1)
					{
						if(this.stateTimer == 2)
						GameHost.game.soundPlayer.play(false);
					}
					
					if(this.stateTimer<=1)
					{
						currentFrame = 0;
					}
					else if (this.stateTimer>1&&this.stateTimer<=2)
					{
						currentFrame = 1;
					}
					else if (this.stateTimer>2&&this.stateTimer<=3)
					{
						currentFrame = 2;
					}
					else if (this.stateTimer>3&&this.stateTimer<=4)
					{
						currentFrame = 3;
					}
					else if(this.stateTimer>4)
					{
						currentFrame = 4;
					}					
					
					break;
			    case 3:
						currentAnimation = 10;					
						if(currentFrame==2)
							GameHost.game.applyHit();
						if(GameUtil.settings[0] ==1)
						{
							if(this.stateTimer == 2)
							GameHost.game.soundPlayer.play(false);
						}
						
						if(this.stateTimer<=1)
						{
							currentFrame = 0;
						}
						else if (this.stateTimer>1&&this.stateTimer<=2)
						{
							currentFrame = 1;
						}
						else if (this.stateTimer>2&&this.stateTimer<=3)
						{
							currentFrame = 2;
						}
						else if (this.stateTimer>3&&this.stateTimer<=4)
						{
							currentFrame = 3;
						}
						else if(this.stateTimer>4)
						{
							currentFrame = 4;
						}				
						
							break;
					case 4:
						currentAnimation = 11;					
						if(currentFrame==2)
							GameHost.game.applyHit();
						if(GameUtil.settings[0] ==1)
						{
							if(this.stateTimer == 2)
							GameHost.game.soundPlayer.play(false);
						}

						if(this.stateTimer<=1)
						{
							currentFrame = 0;
						}
						else if (this.stateTimer>1&&this.stateTimer<=2)
						{
							currentFrame = 1;
						}
						else if (this.stateTimer>2&&this.stateTimer<=3)
						{
							currentFrame = 2;
						}
						else if (this.stateTimer>3&&this.stateTimer<=4)
						{
							currentFrame = 3;
						}
						else if(this.stateTimer>4)
						{
							currentFrame = 4;
						}						
						
							break;
					
					    	
				}
				break;
			}
			case 6: {
						switch(this.direction)
						{
						
						case 1:
							// Follows the attack timing of case 5, except that stateTimer above 3
							// gives frame 3 instead of going on to 4.
							currentAnimation = 32;
							if(currentFrame==2)
								GameHost.game.applyHit();
			    				    			
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 2)
							GameHost.game.soundPlayer.play(false);
							}
							
							if(this.stateTimer<=1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>1&&this.stateTimer<=2)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>2&&this.stateTimer<=3)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>3)
							{
							currentFrame = 3;
							}
			    			
							// Runs after the frame update, so it fires on the call where
							// stateTimer is 3, one call before applyHit above sees frame 2. The
							// effect ids for directions 1 to 4 are 3, 4, 1 and 2.
							if(currentFrame == 2)
							{
							this.targetDistance = 10;
								GameHost.game.launchEffect(3);	 
							}						
							
							break;
						
						case 2:	
							currentAnimation = 33;
							if(currentFrame==2)
								GameHost.game.applyHit();
			    				    			
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 2)
							GameHost.game.soundPlayer.play(false);
							}
							
							if(this.stateTimer<=1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>1&&this.stateTimer<=2)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>2&&this.stateTimer<=3)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>3)
							{
							currentFrame = 3;
							}
			    			
							if(currentFrame == 2)
							{
							this.targetDistance = 10;
								GameHost.game.launchEffect(4);	 
							}							
							
							break;
							
						case 3:	 	 
							currentAnimation = 34;
							if(currentFrame==2)
								GameHost.game.applyHit();
			    				    			
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 2)
							GameHost.game.soundPlayer.play(false);
							}
							
							if(this.stateTimer<=1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>1&&this.stateTimer<=2)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>2&&this.stateTimer<=3)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>3)
							{
							currentFrame = 3;
							}
			    			
							if(currentFrame == 2)
							{
							this.targetDistance = 10;
								GameHost.game.launchEffect(1);	 
							}							
							
							break;
													
						case 4:
							
							currentAnimation = 35;
							if(currentFrame==2)
								GameHost.game.applyHit();
			    				    			
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 2)
							GameHost.game.soundPlayer.play(false);
							}
							
							if(this.stateTimer<=1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>1&&this.stateTimer<=2)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>2&&this.stateTimer<=3)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>3)
							{
							currentFrame = 3;
							}
			    			
							if(currentFrame == 2)
							{
							this.targetDistance = 10;
								GameHost.game.launchEffect(2);	 
							}							
							
							break;
						    	
						}
						break;		
						
			}		
			
			case 7: {
				switch(this.direction)
				{
				
				case 1:
					// Animations 36 to 39 repeat case 6 step for step, including the same effect
					// id for each direction.
					currentAnimation = 36;
					if(currentFrame==2)
						GameHost.game.applyHit();
	    				    			
					if(GameUtil.settings[0] ==1)
					{
					if(this.stateTimer == 2)
					GameHost.game.soundPlayer.play(false);
					}
					
					if(this.stateTimer<=1)
					{
					currentFrame = 0;
					}
					else if (this.stateTimer>1&&this.stateTimer<=2)
					{
					currentFrame = 1;
					}
					else if (this.stateTimer>2&&this.stateTimer<=3)
					{
					currentFrame = 2;
					}
					else if (this.stateTimer>3)
					{
					currentFrame = 3;
					}
	    			
					if(currentFrame == 2)
					{
					this.targetDistance = 10;
						GameHost.game.launchEffect(3);	 
					}						
					
					break;
				
				case 2:	
					currentAnimation = 37;
					if(currentFrame==2)
						GameHost.game.applyHit();
	    				    			
					if(GameUtil.settings[0] ==1)
					{
					if(this.stateTimer == 2)
					GameHost.game.soundPlayer.play(false);
					}
					
					if(this.stateTimer<=1)
					{
					currentFrame = 0;
					}
					else if (this.stateTimer>1&&this.stateTimer<=2)
					{
					currentFrame = 1;
					}
					else if (this.stateTimer>2&&this.stateTimer<=3)
					{
					currentFrame = 2;
					}
					else if (this.stateTimer>3)
					{
					currentFrame = 3;
					}
	    			
					if(currentFrame == 2)
					{
					this.targetDistance = 10;
						GameHost.game.launchEffect(4);	 
					}							
					
					break;
					
				case 3:	 	 
					currentAnimation = 38;
					if (currentFrame == 2)GameHost.game.applyHit();
	    				    			
					if(GameUtil.settings[0] ==1)
					{
					if(this.stateTimer == 2)
					GameHost.game.soundPlayer.play(false);
					}
					
					if(this.stateTimer<=1)
					{
					currentFrame = 0;
					}
					else if (this.stateTimer>1&&this.stateTimer<=2)
					{
					currentFrame = 1;
					}
					else if (this.stateTimer>2&&this.stateTimer<=3)
					{
					currentFrame = 2;
					}
					else if (this.stateTimer>3)
					{
					currentFrame = 3;
					}
	    			
					if(currentFrame == 2)
					{
					this.targetDistance = 10;
						GameHost.game.launchEffect(1);	 
					}							
					
					break;
											
				case 4:
					
					currentAnimation = 39;
					if(currentFrame==2)
						GameHost.game.applyHit();
	    				    			
					if(GameUtil.settings[0] ==1)
					{
					if(this.stateTimer == 2)
					GameHost.game.soundPlayer.play(false);
					}
					
					if(this.stateTimer<=1)
					{
					currentFrame = 0;
					}
					else if (this.stateTimer>1&&this.stateTimer<=2)
					{
					currentFrame = 1;
					}
					else if (this.stateTimer>2&&this.stateTimer<=3)
					{
					currentFrame = 2;
					}
					else if (this.stateTimer>3)
					{
					currentFrame = 3;
					}
	    			
					if(currentFrame == 2)
					{
					this.targetDistance = 10;
						GameHost.game.launchEffect(2);	 
					}							
					
					break;
				    	
				}
				break;		
				
			}	
		
			case 11: {
					 switch(this.direction)
					 {
						case 1:
							// Each frame here lasts two steps: stateTimer below 1 gives 0, 1 and 2
							// give 1, 3 and 4 give 2, 5 and 6 give 3, and 7 or more gives 4. This
							// state never calls applyHit.
							currentAnimation = 12;
							// The sound plays at stateTimer 3, the first step of frame 2.
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 3)
							GameHost.game.soundPlayer.play(false);
							}
							if(this.stateTimer<1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=1&&this.stateTimer<3)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=3&&this.stateTimer<5)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>=5&&this.stateTimer<7)
							{
							currentFrame = 3;
							}
							else if(this.stateTimer>=7)
							{
							currentFrame = 4;
							}					
					
							// Frame 2 spans stateTimer 3 and 4, so the test for 4 hands the effect
							// to the game once per action. For direction 1 it is placed at centerX
							// - 15, centerY.
							if(currentFrame == 2)
							{
							if(this.stateTimer==4)
							{
							GameHost.game.effectX=this.centerX-15;
							GameHost.game.effectY=this.centerY;
							GameHost.game.effectDirection = this.direction;
							GameHost.game.effectActive = true;
							}
							}
							
							break;	
						case 2:
							currentAnimation = 13;
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 3)
							GameHost.game.soundPlayer.play(false);
							}
							
							if(this.stateTimer<1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=1&&this.stateTimer<3)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=3&&this.stateTimer<5)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>=5&&this.stateTimer<7)
							{
							currentFrame = 3;
							}
							else if(this.stateTimer>=7)
							{
							currentFrame = 4;
							}					
					
							if(currentFrame == 2)
							{
							if(this.stateTimer==4)
							{
							// Direction 2 places the effect at (centerX - 30, centerY - 10),
							// direction 3 at (centerX - 2, centerY - 30), and direction 4 at
							// (centerX + 2, centerY - 10).
							GameHost.game.effectX=this.centerX-30;
							GameHost.game.effectY=this.centerY-10;
							GameHost.game.effectDirection = this.direction;
							GameHost.game.effectActive = true;
							}
							}
							
							break;
						case 3:
							currentAnimation = 14;
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 3)
							GameHost.game.soundPlayer.play(false);
							}
							
							if(this.stateTimer<1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=1&&this.stateTimer<3)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=3&&this.stateTimer<5)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>=5&&this.stateTimer<7)
							{
							currentFrame = 3;
							}
							else if(this.stateTimer>=7)
							{
							currentFrame = 4;
							}					
					
							if(currentFrame == 2)
							{
							if(this.stateTimer==4)
							{
							GameHost.game.effectX=this.centerX-2;
							GameHost.game.effectY=this.centerY-30;
							GameHost.game.effectDirection = this.direction;
							GameHost.game.effectActive = true;
							}
							}
							
							break;	
						case 4:
							currentAnimation = 15;
							if(GameUtil.settings[0] ==1)
							{
							if(this.stateTimer == 3)
							GameHost.game.soundPlayer.play(false);
							}
							
							if(this.stateTimer<1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=1&&this.stateTimer<3)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=3&&this.stateTimer<5)
							{
							currentFrame = 2;
							}
							else if (this.stateTimer>=5&&this.stateTimer<7)
							{
							currentFrame = 3;
							}
							else if(this.stateTimer>=7)
							{
							currentFrame = 4;
							}					
					
							if(currentFrame == 2)
							{
							if(this.stateTimer==4)
							{
							GameHost.game.effectX=this.centerX+2;
							GameHost.game.effectY=this.centerY-10;
							GameHost.game.effectDirection = this.direction;
							GameHost.game.effectActive = true;
							}
							}
							
							break;							
						

					 }		
				
				 break;
			}
			
			case 12: {
				 switch(this.direction)
				 {
					case 1:
						currentAnimation = 16;
						// The test reads the frame from the previous call and passes only on even
						// stateTimer. Frame 1 is chosen for stateTimer 1 to 14, so hits land at 2,
						// 4, ..., 14, seven in all.
						if(currentFrame ==1&& this.stateTimer%2==0)
						GameHost.game.applyHit();	
						if(this.stateTimer<1)
						{
						currentFrame = 0;
						}
						else if (this.stateTimer>=1&&this.stateTimer<15)
						{
						currentFrame = 1;
						}
						else if (this.stateTimer>=15)
						{
						// From stateTimer 15 on, the frame is 2 and the shared twin effect image
						// is released. The effect drawing for animState 12 reads that image before
						// this switch on every call.
						currentFrame = 2;
						GameUtil.twinEffectImage= null;
						}
						
					break;					
					
				case 2:
					currentAnimation = 17;
					if(currentFrame ==1&& this.stateTimer%2 ==0)
					GameHost.game.applyHit();	
					if(this.stateTimer<1)
					{
					currentFrame = 0;
					}
					else if (this.stateTimer>=1&&this.stateTimer<15)
					{
					currentFrame = 1;
					}
					else if (this.stateTimer>=15)
					{
					currentFrame = 2;
					GameUtil.twinEffectImage= null;
					}
					
				break;				
				
				
				case 3:
					currentAnimation = 18;
					if(currentFrame ==1&& this.stateTimer%2 ==0)
					GameHost.game.applyHit();	
					if(this.stateTimer<1)
					{
					currentFrame = 0;
					}
					else if (this.stateTimer>=1&&this.stateTimer<15)
					{
					currentFrame = 1;
					}
					else if (this.stateTimer>=15)
					{
					currentFrame = 2;
					GameUtil.twinEffectImage= null;
					}
						
				break;					
				
				case 4:
					currentAnimation = 19;
					if(currentFrame ==1&& this.stateTimer%2 ==0)
					GameHost.game.applyHit();	
					if(this.stateTimer<1)
					{
					currentFrame = 0;
					}
					else if (this.stateTimer>=1&&this.stateTimer<15)
					{
					currentFrame = 1;
					}
					else if (this.stateTimer>=15)
					{
					currentFrame = 2;
					GameUtil.twinEffectImage= null;
					}						
				break;						
				 }
				 
												
				break;	
	
			}				
			
		case 13: {
				 switch(this.direction)
				 {
						case 1:
							currentAnimation = 20;
							// Frame 1 covers stateTimer 1 to 29. The previous-frame test therefore
							// hits at every even value from 2 to 30, fifteen hits in all.
							if(currentFrame ==1&& this.stateTimer%2==0)
							GameHost.game.applyHit();	
							if(this.stateTimer<1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=1&&this.stateTimer<30)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=30)
							{
							currentFrame = 2;
							// At stateTimer 30 the shared ring frames are released. The effect
							// drawing for animState 13 reads that array before this switch.
							GameUtil.ringEffectFrames= null;
							}
					
						break;

					case 2:

						currentAnimation = 21;
						if(currentFrame ==1&& this.stateTimer%2==0)
						GameHost.game.applyHit();							
							if(this.stateTimer<1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=1&&this.stateTimer<30)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=30)
							{
							currentFrame = 2;
							GameUtil.ringEffectFrames= null;
							}
							
						break;	
						
					case 3:
							currentAnimation = 22;
							if(currentFrame ==1&& this.stateTimer%2==0)
							GameHost.game.applyHit();	
							if(this.stateTimer<1)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=1&&this.stateTimer<30)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=30)
							{
							currentFrame = 2;
							GameUtil.ringEffectFrames= null;
							}
					
						break;	
						
					case 4:
						currentAnimation = 23;
						if(currentFrame ==1&& this.stateTimer%2==0)
						GameHost.game.applyHit();	
						if(this.stateTimer<1)
						{
						currentFrame = 0;
						}
						else if (this.stateTimer>=1&&this.stateTimer<30)
						{
						currentFrame = 1;
						}
						else if (this.stateTimer>=30)
						{
						currentFrame = 2;
						GameUtil.ringEffectFrames= null;

						}
								
						break;															
				 }
																
				break;	
	
			}				
			
		case 14: {
					 switch(this.direction)
					 {
						case 1:
							currentAnimation = 24;
							// Frame 0 holds while stateTimer is below 21, frame 1 from 21 to 39,
							// and frame 2 from 40 to 44. Nothing is assigned from 45 on, so frame
							// 2 stays. A hit needs the previous frame to be neither 0 nor 2 and an
							// even stateTimer, giving ten hits at 22, 24, ..., 40.
							if(currentFrame!=0&&currentFrame!=2&&this.stateTimer%2 ==0)
							GameHost.game.applyHit();	
				 				 		

							if(this.stateTimer<21)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=21&&this.stateTimer<40)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=40&&this.stateTimer<45)
							{
							currentFrame = 2;
							// Releases the shared moon shadow image on every call spent in frame
							// 2.
							GameUtil.moonShadowImage= null;
							}
								
						break;	
						
						case 2:
							currentAnimation = 25;
							if(currentFrame!=0&&currentFrame!=2&&this.stateTimer%2 ==0)
							GameHost.game.applyHit();	
				 				 		

							if(this.stateTimer<21)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=21&&this.stateTimer<40)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=40&&this.stateTimer<45)
							{
							currentFrame = 2;
							GameUtil.moonShadowImage= null;
							}
								
						break;		
						
						case 3:
							currentAnimation = 26;
							if(currentFrame!=0&&currentFrame!=2&&this.stateTimer%2 ==0)
							GameHost.game.applyHit();	
				 				 		

							if(this.stateTimer<21)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=21&&this.stateTimer<40)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=40&&this.stateTimer<45)
							{
							currentFrame = 2;
							GameUtil.moonShadowImage= null;
							}
								
						break;	
						
						case 4:
							currentAnimation = 27;
							if(currentFrame!=0&&currentFrame!=2&&this.stateTimer%2 ==0)
							GameHost.game.applyHit();	
				 				 		

							if(this.stateTimer<21)
							{
							currentFrame = 0;
							}
							else if (this.stateTimer>=21&&this.stateTimer<40)
							{
							currentFrame = 1;
							}
							else if (this.stateTimer>=40&&this.stateTimer<45)
							{
							currentFrame = 2;
							GameUtil.moonShadowImage= null;
							}
								
						break;								
						
				 }																	

				break;	
			}				
			
			case 15: {
				// Uses animation 28 for every direction. Frame 2 from stateTimer 20 onward releases the
				// shared ready image that the call above draws.
				currentAnimation = 28;
				// stateTimer below 2 gives frame 0, 2 to 19 gives frame 1, and 20 onward gives
				// frame 2.
				if(this.stateTimer<2)
				{
				currentFrame = 0;
				}
				else if (this.stateTimer>=2&&this.stateTimer<20)
				{
				currentFrame = 1;
				}
				else
				{
				currentFrame = 2;
				GameUtil.skillReadyImage = null;
				}			
			
				break;
			}					
			

		}
		//动作播放完毕 回到初始状态
		if(currentFrame >= yAnimFrames[currentAnimation].length)
		{
		// This is the only exit from an action in this class. Once the frame reaches the y layer's
		// frame count, stateTimer is set to 5000, above the 4999 limit, so it stops counting. The
		// next call still draws frame 0 of the finished animation before the idle case picks an
		// idle one.
		this.stateTimer=5000;
		 this.currentFrame = 0; 
		 this.animState=0;

		 // Clears the shared skill flag and the four skill effect references whenever any state
		 // reaches this check, idle and walking included.
		 GameUtil.skillActive=false;

							GameUtil.skillEffectFirst=null;
							GameUtil.skillEffectSecond=null;
							GameUtil.skillEffectThird=null;		
							GameUtil.skillEffectFourth=null;		
		}
		
	}

	/**
	 * Acts only from idle, except for state 2. State 1 leaves stateTimer as it is, since walking
	 * never reads it. States 5, 6, 7, 11, 12, 13, 14 and 15 set it to 0 so their frame tables
	 * start from the first step. Any other value does nothing, and every value except 2 is ignored
	 * while another action runs.
	 */
	public final void setState(final byte state)
	{
		if (this.animState == 0)
		{
		switch(state)
		{
		
		case 1:
		 
		this.animState= state;		
		this.currentFrame=0;
		
		break;
		case 5:
			 stateTimer=0;
			this.animState= state;		
			this.currentFrame=0;
			break;	
		case 11:
			 stateTimer=0;
			this.animState= state;		
			this.currentFrame=0;
			break;	
		case 6:
			 stateTimer=0;
				this.animState= state;		
				this.currentFrame=0;
				break;	
		case 7:
			 stateTimer=0;
				this.animState= state;		
				this.currentFrame=0;
				break;
		case 12:
			 stateTimer=0;
				this.animState= state;		
				this.currentFrame=0;
				break;	
		case 13:
			 stateTimer=0;
				this.animState= state;		
				this.currentFrame=0;
				break;	
		case 14:
			 stateTimer=0;
				this.animState= state;		
				this.currentFrame=0;
				break;	
		case 15:
			 stateTimer=0;
				this.animState= state;		
				this.currentFrame=0;
				break;			
		}
		
		}
		// Blinking is the one state accepted from any animState. It restarts stateTimer and the
		// frame even when an attack or skill was running.
		if(state==2)
		{
			stateTimer= 0;
			this.animState= 2;
			this.currentFrame=0;
		}	
	}
	

	/**
	 * Draws every part of pose partIndex at (x, y) plus that part's offsets, using the y images.
	 * Nothing is drawn unless transform is 0x2000, which every call in this class passes. The
	 * value only gates the drawing and is never applied to the images.
	 */
	private void drawYParts(final Graphics g, final int x, final int y,final int partIndex,final int transform)
	{
		if (transform == 0x2000)
		{
				for(int i=0; i<this.yParts[partIndex].length; i++)
					drawYImage(g, x + yParts[partIndex][i][1], y + yParts[partIndex][i][2], yParts[partIndex][i][0], transform);
		}
	}

	/**
	 * Same as drawYParts, for the w layer's parts and images.
	 */
	private void drawWParts(final Graphics g, final int x, final int y,final int partIndex,final int transform)
	{
		if (transform == 0x2000)
		{
				for(int i=0; i<this.wParts[partIndex].length; i++)
					drawWImage(g, x + wParts[partIndex][i][1], y + wParts[partIndex][i][2], wParts[partIndex][i][0], transform);
		}
	}
	
	
	/**
	 * Same as drawYParts, for the tou layer's parts and images.
	 */
	private void drawTouParts(final Graphics g, final int x, final int y,final int partIndex,final int transform)
	{
		if (transform == 0x2000)
		{
				for(int i=0; i<this.touParts[partIndex].length; i++)
					drawTouImage(g, x + touParts[partIndex][i][1], y + touParts[partIndex][i][2], touParts[partIndex][i][0], transform);
		}
	}	
	/**
	 * Same as drawYParts, for the x layer's parts and images.
	 */
	private void drawXParts(final Graphics g, final int x, final int y,final int partIndex,final int transform)
	{
		if (transform == 0x2000)
		{
				for(int i=0; i<this.xParts[partIndex].length; i++)
					drawXImage(g, x + xParts[partIndex][i][1], y + xParts[partIndex][i][2], xParts[partIndex][i][0], transform);
		}
	}	
	/**
	 * Draws image frameIndex with anchor 0, which Graphics treats as top-left, so (x, y) is the
	 * image's top-left corner. A null slot from a failed load is skipped, but an index past the
	 * array's end throws.
	 */
	private void drawYImage(final Graphics g, final int x, final int y, final int frameIndex, final int transform)
	{
		if (transform == 0x2000)
		{
				if (yImages[frameIndex] != null)
				{
					g.drawImage(yImages[frameIndex], x, y, 0);
				}
		}
	}

	/**
	 * Same as drawYImage, for the w images.
	 */
	private void drawWImage(final Graphics g, final int x, final int y, final int frameIndex, final int transform)
	{
		if (transform == 0x2000)
		{
				if (wImages[frameIndex] != null)
				{
					g.drawImage(wImages[frameIndex], x, y, 0);
				}
		}
	}
	
	/**
	 * Same as drawYImage, for the tou images.
	 */
	private void drawTouImage(final Graphics g, final int x, final int y, final int frameIndex, final int transform)
	{
		if (transform == 0x2000)
		{
				if (touImages[frameIndex] != null)
				{
					g.drawImage(touImages[frameIndex], x, y, 0);
				}
		}
	}	
	/**
	 * Same as drawYImage, for the x images.
	 */
	private void drawXImage(final Graphics g, final int x, final int y, final int frameIndex, final int transform)
	{
		if (transform == 0x2000)
		{
				if (xImages[frameIndex] != null)
				{
					g.drawImage(xImages[frameIndex], x, y, 0);
				}
		}
	}		
}
