/*
 * A chat screen whose key handler sends lines starting with /ui to SMGUI.uiParseCmd instead of the
 * normal path. Other input reaches ei unchanged.
 */

import org.lwjgl.input.Keyboard;

public class SMChat extends ei
{

   public void modCommand(String text)
   {
   }

   public String getName() { return "SMChat"; }
   public String getVersion() { return "1.0"; }
   
   public void setMessage(String txt)
   {
      this.a = txt;
   }
   
   
   @Override
   protected void a(char c, int key)
   {
      String line;
      // Only the Return key is inspected; every other key goes straight to super.
      if (key == Keyboard.KEY_RETURN)
      {
         line = this.a.trim();
         if (line.startsWith("/ui "))
         {
            // Hand /ui commands to the GUI
            SMGUI ui = (SMGUI) b.u;
            ui.uiParseCmd(line.substring(4));
            this.a = "";
            return;

         }

      }

      super.a(c, key);
   }

}
