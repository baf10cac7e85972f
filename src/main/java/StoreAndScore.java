/*
 * Keeps game settings and a five-entry local score table in a record store, and formats an online
 * hall-of-fame string for drawing. readRecordStore loads eight records into strGameSet and spreads
 * them into MainCanvas, MenuScreen and the parallel name and score arrays. updateRecordStore
 * rebuilds the store from those same fields in the same order. updateTopScore edits the arrays in
 * memory, so the new score only reaches the store once updateRecordStore runs.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class StoreAndScore implements Const{
    static final int NO_OF_SCORES = 10; 
    static RecordStore recGameSet;
    
    // level, sound flag, volume, then five "name^score" entries
    static String [] strGameSet = {"1","1","50","A^0","B^0","C^0","D^0","E^0"};
    /**
     * Parallel with intNameScore: index k holds the name and score of rank k, highest first.
     */
    static String [] strNameScore = new String[5];
    static int [] intNameScore = new int [5];
    
    /**
     * Filled by formatHOF and drawn by showHOF; ScoreHOF keeps scores as text, so placeholders
     * like "--" fit.
     */
    static String [] NameHOF = new String[10];
    static String [] ScoreHOF = new String[10];
    
    /**
     * To read all record stored in RMS
     */
    static void readRecordStore(){           
        
        try{
            // Open Record Store
            recGameSet = RecordStore.openRecordStore ( "recGameSeT2",true);
            // A new store has no records, so the defaults are written once, giving record IDs 1 to
            // 8 that match strGameSet indices 0 to 7.
            if(recGameSet.getNumRecords() == 0){   // first time running (empty)          
                for(int i=0;i<strGameSet.length;i++){
                    byte [] temp = strGameSet[i].getBytes();
                    recGameSet.addRecord(temp,0,temp.length);                
                }
                for(int j=0;j<strNameScore.length;j++){
                        // Splits at the first '^', so "A^0" gives name "A" and score 0.
                        strNameScore[j] = strGameSet[3+j].substring(0,strGameSet[3+j].indexOf('^'));
                        intNameScore[j] = Integer.parseInt(strGameSet[3+j].substring(strGameSet[3+j].indexOf('^')+1));                        
                }    
            }
            else{   // it's already exist
                byte [] buffer = new byte[1];
                int len = 0;
                // Record IDs start at 1, which is why each record lands in strGameSet[i-1].
                for(int i=1;i<=recGameSet.getNumRecords(); i++){
                    // The buffer only grows, so a later record that is shorter reuses the larger
                    // array and len marks how many bytes are valid.
                    if(recGameSet.getRecordSize(i)> buffer.length){
                        buffer = new byte[recGameSet.getRecordSize(i)];                    
                    }
                    len = recGameSet.getRecord(i,buffer,0);
                    strGameSet[i-1] = new String(buffer,0,len);

                    if(i == 1){
                        MainCanvas.currlevel = Integer.parseInt(strGameSet[i-1]);
                    }
                    else if(i == 2){
                        // "0" stands for sound on, the same mapping updateRecordStore writes.
                        if(strGameSet[i-1].equals("0"))
                            MainCanvas.soundON = true;
                        else
                            MainCanvas.soundON = false;
                    }
                    else if(i == 3){
                          MenuScreen.intVol = Integer.parseInt(strGameSet[i-1]);
                    
                    }
                    else if((i >=4) && (i<=8)){
                        strNameScore[i-4] = strGameSet[i-1].substring(0,strGameSet[i-1].indexOf('^'));
                        intNameScore[i-4] = Integer.parseInt(strGameSet[i-1].substring(strGameSet[i-1].indexOf('^')+1));
                    }
                }
            }
            recGameSet.closeRecordStore();
        }
        catch (Exception ex) { 
             // The store is opened before most steps that can throw, so it is closed here on
             // failure as well.
             try {  
                     recGameSet.closeRecordStore(); 
             }catch (Exception e0) { 
             } 
        } 
    }
    
    /**
     * Update record existing in RMS 
     */
    static void updateRecordStore (){
        try {  
            // listRecordStores gives null when the suite has no stores, so the delete is only
            // tried once some store exists.
            if(RecordStore.listRecordStores()!= null)
                RecordStore.deleteRecordStore("recGameSeT2");
            recGameSet = RecordStore.openRecordStore ( "recGameSeT2",true);
            
            // Records are re-added in index order so their new IDs 1 to 8 line up with what
            // readRecordStore expects.
            for(int i=0;i<strGameSet.length;i++){
                String temp = ""; 
                if(i == 0){               
                    temp = Integer.toString(MainCanvas.currlevel);
                }
                else if(i == 1){               
                    if(MainCanvas.soundON)
                        temp = "0";
                    else
                        temp = "1";
                }
                else if(i == 2){
                    temp = Integer.toString(MenuScreen.intVol);
                }
                else if((i>=3)&&(i<=7)){
                    temp = strNameScore[i-3]+"^"+intNameScore[i-3];
                }
	            byte [] bytes = temp.getBytes();
                recGameSet.addRecord(bytes,0,bytes.length);                
            }            
               recGameSet.closeRecordStore();
        }
        catch (Exception e) { 
            System.out.println("updateRecordStore() error = "+e);
            RMS.close(recGameSet);
        }         
    }
    
    /**
     * Update the Top Score list
     * @param name, name of the player
     * @param score, the player's score
     */
    static void updateTopScore(String name, int score){
        int i = 0;
        boolean found = false;
        // The search stops at index 4, so a score below the first four entries always takes the
        // last slot.
        while((!found)&&(i<4)){
            if(score >= intNameScore[i]){
                found = true;                   
            }
            else
                 i++;
        }
        // Shifts the lower entries down one place from the insert point, dropping the old last
        // entry; with i = 1 only slots 4, 3 and 2 move.
        for(int j=strNameScore.length - 1;j>i;j--){
            strNameScore[j] = strNameScore[j-1];
            intNameScore[j] = intNameScore[j-1];   
        }
        strNameScore[i] = name;
        intNameScore[i] = score;
    }
    
    /**
     * Display the Top Score screen
     * @param g, graphic obj
     */
    static void showTopScore(Graphics g){ 
        g.setColor(0x00c800);
         FontPool.drawMenuString(g,"NAME",25,40,20,0);
        FontPool.drawMenuString(g,"SCORE",100,40,20,0);
        for(int i=0;i<strNameScore.length;i++){
            g.setColor(0xffffff);
            // Uppercases in place, so a later save stores the uppercase name.
            strNameScore[i] = strNameScore[i].toUpperCase();
            // Rows are 15 pixels apart from y = 65, so rank 3 (index 2) is drawn at y = 95.
            MenuScreen.myFont.drawString(g,strNameScore[i],50,65+(15*i),33,true);     
            MenuScreen.myFont.drawString(g,""+intNameScore[i],125,65+(15*i),33,true); 
            }    
    }
    
    // Parses "name~~score~~name~~score..." into the hall of fame arrays
    static void formatHOF(String inp){       
        //reset temp array 
        for(int i=0;i<NameHOF.length;i++){
            // Each call resets all ten slots, so ranks the input does not supply show as
            // placeholders.
            NameHOF[i] = "empty";
            ScoreHOF[i] = "--";
        }
        
        int cnt = 0;
        String temp = "";
        String inputs = inp.trim();
        
        if(inputs.equals("null~~null")){
            
        }
        else{
            // Each pass takes a name and a score, each followed by "~~"; for "AB~~120~~CD~~90~~"
            // the first pass gives "AB" and "120" and leaves "CD~~90~~".
            while(inputs.length()>2){
                temp="";
                temp=inputs.substring(0,inputs.indexOf('~'));
                NameHOF[cnt] = temp;
                // Adding 2 skips the "~~" after the field just read.
                inputs = inputs.substring(temp.length()+2,inputs.length());
                
                temp="";
                temp=inputs.substring(0,inputs.indexOf('~'));
                ScoreHOF[cnt] = temp;
                inputs = inputs.substring(temp.length()+2,inputs.length());
                
                cnt++;
            } 
        }
        // The flag is set even when the input was "null~~null" and no entries were parsed.
        MenuScreen.gotHOF = true;
    }
    
    public static void showHOF(Graphics g){
        g.setColor(0xffffff);
        FontPool.drawMenuString(g,"NAME",25,30,20,FontPool.HIGHLIGHT);
        FontPool.drawMenuString(g,"SCORE",100,30,20,FontPool.HIGHLIGHT);
        for(int i=0;i<NameHOF.length;i++){
            // formatHOF fills every slot, so this check only matters if drawing happens before any
            // parse.
            if((NameHOF[i]!=null)&&(ScoreHOF[i]!=null)){
                g.setColor(0xffffff);
                NameHOF[i] = NameHOF[i].toUpperCase();
                // Rows here are 11 pixels apart from y = 40, tighter than the local table, to fit
                // ten entries.
                MenuScreen.myFont2.drawString(g,NameHOF[i],25,40+(11*i),33,true);     
                MenuScreen.myFont2.drawString(g,ScoreHOF[i],100,40+(11*i),33,true); 
            }
        } 
    }
}
