/*
 * Renders a 64 by 64 block minimap centred on the player. render rebuilds the ARGB image when the
 * player's block position changes or after more than 255 idle calls. Each pixel takes its colour
 * from blockColors and its alpha from height and light. render then uploads the image as a texture
 * on every call and draws it as a quad rotated by direction, followed by an optional overlay frame
 * and the osd text. The constructor loads settings through MapLoad and then the palette and
 * overlay from the same folder; uiCommand flips the display switches.
 */

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;

public class SimpleMap {

	private Minecraft game;
	private pe ingameGui;
	
	private BufferedImage map;
	private BufferedImage overlay;
	private BufferedImage palette;
	/**
	 * Holds one colour per value returned by game.e.a at a position, kept as 24-bit RGB so render
	 * can add its own alpha byte.
	 */
	private int[] blockColors = new int[256];
	private int lastX = 0;
	private int lastZ = 0;
	/**
	 * Texture id of the last uploaded map image; 0 means none exists yet, so nothing is released.
	 */
	private int mapTexture = 0;
	private int overlayTexture = 0;

	public boolean showmap   = true;
	public boolean coords    = false;
	
	private boolean lightmap = true;
	private boolean heightmap = true;
	private boolean colorEnabled = true;

	private boolean flag = false;

	public  Properties options;

	private nh fontRenderer;
	
	private String osd;

	private String modPath;
	private int direction=0;
	private int depthBias = 1;
	
	private static String fs = File.separator;
	/**
	 * Starts above 255 so the first render call rebuilds the image even if px and pz happen to
	 * equal lastX and lastZ.
	 */
	private int idleTicks=2000;

	public SimpleMap(Minecraft mc) {

		game = mc;
		ingameGui = game.u;
		fontRenderer = game.o;

		map = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		overlay = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		palette = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);

		options = new Properties();
		osd = "";
		// MapLoad sets modPath, and the palette and overlay paths below depend on it, so it must
		// run first.
		MapLoad();

		try {
			palette = ImageIO.read(new File(modPath+"mmcolors.png"));
			// Entries sit in a 32-wide grid, so index 70 is read at column 6, row 2. An image too
			// small for eight rows throws, and the catch then refills the whole table.
			for (int i=0; i < 256; i++) blockColors[i] = palette.getRGB(i%32, i/32) & 0xffffff;
			
		} catch(Exception e) {
			osd = "SIMPLEMAP error: missing mmcolors.png. Using default palette.";
			for (int i=0; i < 256; i++) blockColors[i] = 0x5C9C32;
			blockColors[1] = 0x747474;
			blockColors[3] = 0x966C4A;
			blockColors[4] = 0x4E4E4E;
			blockColors[5] = 0x9F844D;
			blockColors[7] = 0x222222;
			blockColors[8] = blockColors[9] = 0x004480;
			blockColors[10] = blockColors[11] = 0xAA4422;
			blockColors[12] = 0xDFD0A9;
			blockColors[13] = 0x808050;
			blockColors[17] = 0x2B2B1B;
			blockColors[18] = 0x1BD81B;
			blockColors[35] = 0x909090;
			blockColors[41] = 0x898922;
			blockColors[42] = 0x606060;
			blockColors[44] = blockColors[43] = 0x808080;
			blockColors[49] = 0x000000;
			blockColors[50] = 0xFFFF00;
			blockColors[57] = 0x34DDDD;
			blockColors[81] = 0x1B281B;
		}
		
		// Get custom map overlay
		try {
			overlay = ImageIO.read(new File(modPath+"overlay.png"));
			// If this fails, overlayTexture stays 0 and render skips the frame quad.
			overlayTexture = game.n.a(overlay);
		} catch(Exception e) {
			osd = "SIMPLEMAP error: minimap overlay not found!";
		}

	}
	

	public void render(int i, int j) {

		double mapx=64;
		double mapy=64;
		
		// After this, i is the map's right edge: the quad spans i minus 64 to i across and y 5 to
		// 69.
		i-=5;
		j-=5;

		// Subtracting 32 puts the player at pixel 32,32 of the image; the int casts truncate
		// toward zero.
		int px	      = ((int)game.g.aF) - 32;
		int py        = (int) game.g.aG;
		int pz        = ((int)game.g.aH) - 32;

		int alpha = 0;
		int c  = 0;
		int surfaceY = 0;
		int light = 0;

		ic mat;

		idleTicks ++; // Prefer to refresh map sometimes, even if we don't need it.
		// See if map has to be updated
		if (px!=lastX || pz!=lastZ || idleTicks > 255 )
		{
			if (coords) osd="("+((int) game.g.aF)+","+((int) game.g.aG)+","+((int) game.g.aH)+")";

			lastX = px;
			lastZ = pz;

			for (int y=0; y < 64; y++)
				for (int x=0; x < 64; x++)
				{
					surfaceY = game.e.d(px+x,pz+y);
					if (colorEnabled)
					{
						mat = game.e.f(px+x,surfaceY,pz+y);
						if (mat == ic.s || mat == ic.t) c = 0xffffff;
						else c = blockColors[game.e.a(px+x, surfaceY-1, pz+y)];
					}
					else c = 0xffffff;
						
					// Alpha combines height difference and light. A column 3 below the player,
					// with depthBias 1 and light 10, gives -3 plus 160, which is 157. Turning
					// either switch off adds 255 in place of that term, so after the clamp alpha
					// is 255 whenever the other term is not negative.
					if(heightmap) alpha=(surfaceY-(int)game.g.aG)*depthBias; else alpha=255;
					if(lightmap)  light=game.e.a(px+x,surfaceY,pz+y,false)*16; else light = 255;
					
					alpha += light;
					if (alpha>255) alpha=255;
					if (alpha<0) alpha=0;
					
					// Multiplying by 0x1000000 puts alpha in the top byte; c uses only the low 24
					// bits, so the sum acts as a bitwise or.
					map.setRGB(x, y, (alpha*0x1000000+c));
				}

			idleTicks=0;
		}

		// OpenGL 
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDepthMask(false);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ZERO);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		// Release last texture
		if (mapTexture!=0) game.n.a(mapTexture);

		// Create new map texture
		mapTexture = game.n.a(map);

		// Draw new map
		jy t = jy.a;
		// Each case assigns the texture corners to the same four vertices, shifted one vertex per
		// step, which turns the image a quarter turn each time; any other direction draws no map.
		switch (direction)
		{
			case 0:
				t.b();
				t.a(i - mapx, mapy + 5, 0.0D, 0.0D, 1.0D);
				t.a(i, mapy + 5, 0.0D, 1.0D, 1.0D);
				t.a(i, 5, 0.0D, 1.0D, 0.0D);
				t.a(i - mapx, 5, 0.0D, 0.0D, 0.0D);
				t.a();
				break;
			
			case 1:
				t.b();
				t.a(i - mapx, mapy + 5, 0.0D, 0.0D, 0.0D);
				t.a(i, mapy + 5, 0.0D, 0.0D, 1.0D);
				t.a(i, 5, 0.0D, 1.0D, 1.0D);
				t.a(i - mapx, 5, 0.0D, 1.0D, 0.0D);
				t.a();
				break;
			
			case 2:
				t.b();
				t.a(i - mapx, mapy + 5, 0.0D, 1.0D, 0.0D);
				t.a(i, mapy + 5, 0.0D, 0.0D, 0.0D);
				t.a(i, 5, 0.0D, 0.0D, 1.0D);
				t.a(i - mapx, 5, 0.0D, 1.0D, 1.0D);
				t.a();
				break;
				
			case 3:
				t.b();
				t.a(i - mapx, mapy + 5, 0.0D, 1.0D, 1.0D);
				t.a(i, mapy + 5, 0.0D, 1.0D, 0.0D);
				t.a(i, 5, 0.0D, 0.0D, 0.0D);
				t.a(i - mapx, 5, 0.0D, 0.0D, 1.0D);
				t.a();
				break;

			default:
				break;
		}

		// Draw overlay frame
		if (overlayTexture > 0) {
		  	  game.n.b(overlayTexture);
			  // Blend the frame over the map, so its transparent pixels leave the map showing.
			  GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			  t.b();
			  // Drawn at z 1.0, the overlay lies over the map quad, which is drawn at z 0.
			  t.a(i - mapx, mapy + 5, 1.0D, 0.0D, 1.0D);
			  t.a(i, mapy + 5, 1.0D, 1.0D, 1.0D);
			  t.a(i, 5, 1.0D, 1.0D, 0.0D);
			  t.a(i - mapx, 5, 1.0D, 0.0D, 0.0D);
			  t.a();
		}
		
		// Reset OpenGL
		GL11.glDepthMask(true);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		fontRenderer.a(osd, 20, 20, 0xffffff);

	}

	//
	// Map toggle funcs (called from GUI)
	//

	public void MapOff()
	{
		showmap = false;
	}

	public void MapOn()
	{
		showmap = true;
	}

	public void MapToggle()
	{
		showmap = !showmap;
	}
	
	public void MapCoordToggle()
	{
		coords = !coords;
	}


	public void MapSave()
	{
		try {
			modPath = game.b().getCanonicalPath() +fs+"mods"+fs+"SimpleMap"+fs;
		} catch (IOException e) {
			osd = "Unable to save map config";
			return;
		}
		
		try {
			options.setProperty("showCoords", coords ? "true" : "false");
			// Uses the same pairing of direction and name as MapLoad and uiCommand: 0 east, 1
			// south, 2 west, 3 north.
			if (direction==0) options.setProperty("up", "east");
			if (direction==3) options.setProperty("up", "north");
			if (direction==2) options.setProperty("up", "west");
			if (direction==1) options.setProperty("up", "south");
			
			try (FileOutputStream out = new FileOutputStream(modPath+"SimpleMap.properties")) {
				options.save(out, "options");
			}
		} catch(Exception e) {
			osd = e.getMessage();
		}
	}

	public void MapLoad()
	{
		try {
			modPath = game.b().getCanonicalPath()+fs+"mods"+fs+"SimpleMap"+fs;
		} catch (IOException e) {
			osd = "Unable to load map config";
			return;
		}
		
		try {
			try (FileInputStream in = new FileInputStream(modPath+"SimpleMap.properties")) {
				options.load(in);
			}
			// A missing showCoords or up key makes equals throw; the catch puts the exception
			// message in osd and the settings after that point are not applied. Here coords is
			// only ever set to true.
			if (options.getProperty("showCoords").equals("true")) coords = true;
			direction = 0;
			if (options.getProperty("up").equals("north")) direction = 3;
			if (options.getProperty("up").equals("west")) direction = 2;
			if (options.getProperty("up").equals("south")) direction = 1;
		} catch(Exception e) {
			osd = e.getMessage();
		}
	}

	public String getName()
	{
		return "SimpleMap";
	}

	public void uiCommand(String s)
	{
		if (s.equals("ver")) osd = "SimpleMap v1.0";
		if (s.equals("coords")) MapCoordToggle();

		if (s.equals("off")) MapOff();
		if (s.equals("on")) MapOn();
		if (s.equals("toggle")) MapToggle();
		
		if (s.equals("save")) MapSave();
		if (s.equals("reload")) MapLoad();
		
		if (s.equals("lightmap")) lightmap = !lightmap;
		if (s.equals("heightmap")) heightmap = !heightmap;
		if (s.equals("color")) colorEnabled = !colorEnabled;
		
		if (s.equals("east")) direction = 0;
		if (s.equals("north")) direction = 3;
		if (s.equals("west")) direction = 2;
		if (s.equals("south")) direction = 1;
		
		if (s.equals("deep")) depthBias++;
		// shallow stops at 1, while deep has no upper bound.
		if (s.equals("shallow")) { depthBias--; if (depthBias<1) depthBias=1; }
		

	}
	


}
