/*
 * Form that asks for the player's name after a game, saves it with MainCanvas.gamePoints through
 * RMS, then shows SendRequest. An empty name brings up a short error alert and leaves the form on
 * screen. Cancel goes to SendRequest without saving anything.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class TopScore extends Form implements CommandListener{
        LegendOfTheRedSamurai_S_176x220 midlet;
        SendRequest sendRequest;
        TextField   name;
        TextField   password;
        Command     ok;
        Command     cancel;
        Alert       al;
        TopScore(LegendOfTheRedSamurai_S_176x220 midlet){
            super("Top Score");
            this.midlet = midlet;
            al = new Alert("Top Score");
            al.setString("Please enter your name.");
            al.setType(AlertType.ERROR);
            // After this timeout the display goes back to the form passed to setCurrent in
            // commandAction.
            al.setTimeout(1000); // 1 second
            name = new TextField("Enter your name","",16,TextField.ANY);
	        ok = new Command("OK",Command.OK,1);
	        cancel = new Command("Cancel",Command.CANCEL,1);
	        append(name);
	        addCommand(ok);
	        addCommand(cancel);
	        setCommandListener(this);
        }
        public void commandAction(Command c, Displayable s) {
	        if (c == ok) {
                if(name.getString().equals("")) {
                    // The two-argument setCurrent shows the alert first, then returns to this form
                    // so the player can type a name.
                    midlet.display.setCurrent(al,this);
                }
                else {
                    // Slot 5 of the RMS arrays takes the new entry before savescore is called with
                    // both arrays.
                    RMS.scores[5] = MainCanvas.gamePoints;
                    RMS.names[5] = name.getString();       
                    MenuScreen.arrName = name.getString();
                    RMS.savescore(RMS.names,RMS.scores);   
                    sendRequest = new SendRequest(midlet);
                    midlet.display.setCurrent(sendRequest);     
               // Resetting gameState happens after the screen switch on both the OK and Cancel
               // paths.
               MainCanvas.gameState = 0;
                }
	        }
	        else if(c == cancel) {
	            // The fields are cleared, but the commands stay attached to the form.
	            ok = null;
	            cancel = null;
	            name = null;
		        sendRequest = new SendRequest(midlet);
                midlet.display.setCurrent(sendRequest);    
               MainCanvas.gameState = 0;
            }
	}
}
