/*
 * Extends pe so that each frame drawn by a(float,...) checks two hotkeys and draws a minimap. One
 * hotkey reopens chat filled in with a /msg reply to lastMsg; the other toggles SimpleMap, which
 * is then drawn over pe's output. Chat lines that start with (MSG) set lastMsg to their sender.
 * Settings come from SMGUI.properties under mods/SMGUI, and the /ui reload and save commands that
 * SMChat forwards to uiParseCmd reread or write them.
 */

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;

public class SMGUI extends pe
{
   private SimpleMap     map;
   private Minecraft     game;
   
   public String lastMsg;
   
   public int keyToggleMap = Keyboard.KEY_M;
   public int keyReply     = Keyboard.KEY_TAB;


   private String modPath;
   public Properties options;
   private static String fs=File.separator;
   
   private boolean useMap = false;
   private boolean useChat = false;
   private boolean mapKeyDown = false;


    public SMGUI(Minecraft mc)
    {
        super(mc);
        game = mc;
        
        // Config path
        try {
        	modPath = game.b().getCanonicalPath();
        } catch (IOException e) {
        	System.out.println(e.getMessage() );
        }
        modPath += fs+"mods"+fs+"SMGUI"+fs;
        
         options = new Properties();
         load();
         
         // Map stuff
         map = new SimpleMap(mc);
    }
    
    public void load()
    {
		try {
			try (FileInputStream in = new FileInputStream(modPath+"SMGUI.properties")) {
				options.load(in);
			}
			// load only ever sets these flags to true. A missing key makes equals throw, and the
			// catch then skips the key-binding lines that follow.
			if (options.getProperty("pluginChat").equals("true")) useChat = true;
			if (options.getProperty("pluginMap").equals("true")) useMap = true;
			this.keyToggleMap = Keyboard.getKeyIndex(options.getProperty("keyMap", Keyboard.getKeyName(this.keyToggleMap)));
			this.keyReply = Keyboard.getKeyIndex(options.getProperty("keyReply", Keyboard.getKeyName(this.keyReply)));
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}
    	
    }
    
    public void save()
    {
		try {
			options.setProperty("pluginChat", useChat ? "true" : "false");
			 options.setProperty("pluginMap", useMap ? "true" : "false");
			
			options.setProperty("keyMap", Keyboard.getKeyName(this.keyToggleMap));
			options.setProperty("keyReply", Keyboard.getKeyName(this.keyReply));
			
			try (FileOutputStream out = new FileOutputStream(modPath+"SMGUI.properties")) {
				options.save(out, "options");
			}
		} catch(Exception e) {
			System.out.println(e.getMessage());
		}

    }

	public void openReplyChat()
    {
		game.a(new SMChat());
  	  // The cast expects game.p to hold the SMChat just passed to game.a. With lastMsg abc, the
  	  // text becomes /msg abc followed by a space.
  	  if (lastMsg != null) ((SMChat)game.p).setMessage("/msg "+lastMsg+" ");
    }
    
	@Override
	public void a(float partialTicks, boolean screenOpen, int mouseX, int mouseY)
	{
		lw scaledresolution = new lw(this.game.c, this.game.d);
		int i  = scaledresolution.a();
		int j  = scaledresolution.b();
		
		// Reply hotkey
		if (useChat && Keyboard.isKeyDown(keyReply) && game.p==null) this.openReplyChat();
		
		// Map toggle hotkey: once a press, not every frame it is held
		boolean mapKey = Keyboard.isKeyDown(keyToggleMap);
		if (useMap && mapKey && !mapKeyDown && game.p==null ) map.MapToggle();
		mapKeyDown = mapKey;
		
		
		super.a(partialTicks, screenOpen, mouseX, mouseY);
		
		// Draw map
		if (useMap && map.showmap) map.render(i, j);
		
	}
	
	 /**
    * Adds chat message
    */

   @Override
   public void a(String chatmsg)
   {
           if (chatmsg.startsWith("(MSG)"))
           {
                   // Example: (MSG) <abc> hi gives indexes 7 and 10, so name is abc; a name equal
                   // to game.g.o, or a line without <name>, is ignored.
                   int startName = chatmsg.indexOf('<')+1;
                   int endName = chatmsg.indexOf('>', startName);
                   String name = (startName > 0 && endName > 0) ? chatmsg.substring(startName, endName) : "";
                   if ((name.length() > 0) && (!name.equals(game.g.o))) lastMsg = name;
           }
           // continue to super function
           super.a(chatmsg);
   }
   
   public void uiParseCmd(String s)
   {
	   if (s.equals("save")) save();
	   if (s.equals("reload")) load();

	   // map coords sends coords to SimpleMap.uiCommand, while save on its own returns here.
	   int off = s.indexOf(' ');
	   if (off<0) return;
	   String group = s.substring(0,off);
	   if (group.equals("map")) map.uiCommand(s.substring(off+1));
   }
}
