/*
 * Loads, caches and generates the sprite sets for levels. The single instance, created on the
 * first getInstance call, reads every line of levels.dat into levelLines, keyed by the line's
 * first token, so LoadingScreen must open Images.levelsStream before that call. Levels up to that
 * count are parsed on first use into levelObjects and levelTrees and handed out as copies. Higher
 * level numbers get randomly placed sprites of the registered types on green pixels of the current
 * tree image. Key "0" is parsed from levelData, the line stored by LevelFetchCallback.
 */
package com.jaltanix.AppleHunt;

import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;

import com.jaltanix.engine.Image;
import com.jaltanix.engine.android.AndroidSurface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class is responsible for generating all types of level Apple objects.
 *
 */
public final class LevelManager {

    private static LevelManager instance = null;

    /**
     * The raw level line that loadLevel parses for key "0".
     */
    protected static String levelData = "";

    /**
     * Sprite classes registered through the add methods; spawnObjects creates them with their
     * no-argument constructors.
     */
    public ArrayList commonTypes = new ArrayList();

    public ArrayList randomTypes = new ArrayList();

    public ArrayList extraTypes = new ArrayList();

    /**
     * Each entry maps a whole levels.dat line to its first comma token; the map's size is the
     * level count.
     */
    public Map levelLines = new HashMap();

    /**
     * Both caches are keyed by level string. Trees are stored as strings and parsed on read.
     */
    public Map levelObjects = new HashMap();

    public Map levelTrees = new HashMap();

    private LevelManager(){
        readLevelLines();
    }

    /**
     * Spawns given number of random objects on image.
     * @param num number of objects
     * @param image image to spawn objects on
     * @return the list of generated objects
     */
    private ArrayList spawnObjects(int num, Image image) {

        // Both commonTypes and randomTypes must be non-empty, or the get calls throw. Ten objects
        // of commonTypes index 0 are always attempted, plus num random ones. A class that fails to
        // instantiate is skipped, so the result can be shorter.
        ArrayList result = new ArrayList();

        for (int i=0; i<10; i++) {
            Point point = pickGreenPoint(image);
            Class type = ((Class)commonTypes.get(0));
            Sprite gameObject;
            try {
                gameObject = (Sprite)type.newInstance();
                gameObject.setPosition(point.x, point.y);
                result.add(gameObject);
            } catch (Exception e) {

            }
        }

        for (int i=0; i<num; i++) {
            Point point = pickGreenPoint(image);

            // The top value folds back to 0, making index 0 twice as likely; with three random
            // types, idx is 0 to 3 and 3 becomes 0, so type 0 is picked in 2 of 4 cases.
            int idx = (int)(Math.random() * (randomTypes.size() + 1));
            if (idx >= randomTypes.size()) {
                idx = 0;
            }

            Class type = ((Class)randomTypes.get(idx));
            Sprite gameObject;
            try {
                gameObject = (Sprite)type.newInstance();
                gameObject.setPosition(point.x, point.y);
                result.add(gameObject);
            } catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * Picks a point on image where green component is more than
     * the sum of the red and blue components.
     * @param image input image
     * @return randomly selected point on image
     */
    private static Point pickGreenPoint(Image image) {
        // Rejection sampling that repeats until a pixel's green exceeds red plus blue; for example
        // r 40, g 120, b 30 is accepted because 120 > 70. The image must be an AndroidSurface, and
        // the loop never ends if no pixel qualifies.
        int x = (int)(Math.random() * image.getWidth());
        int y = (int)(Math.random() * image.getHeight());
        int c = ((AndroidSurface)image).bitmap.getPixel(x, y);
        while ( Color.green(c) <= Color.red(c) + Color.blue(c) ) {
            x = (int)(Math.random() * image.getWidth());
            y = (int)(Math.random() * image.getHeight());
            // If reading the pixel throws, c keeps the last rejected colour, so the loop simply
            // draws again.
            try{
            	c = ((AndroidSurface)image).bitmap.getPixel(x, y);
            }
            catch(Exception ex){
            	
            }
        }
        return new Point(x, y);
    }

    /**
     * Created lazily on the first call, which also reads levels.dat through the constructor.
     */
    public static LevelManager getInstance() {
        if (instance == null) {
            instance = new LevelManager();
        }
        return instance;
    }

    public final void addCommonType(Class type) {
        commonTypes.add(type);
    }

    /**
     * Returns the total number of levels
     * @return number of levels
     */
    public final int getLevelCount() {
        return levelLines.size();
    }

    public final ArrayList getLevelObjects(int level) {

        // Levels up to the count come from the cache, and each sprite is returned through copy(),
        // so callers never receive the cached list itself.
        if (level <= levelLines.size()) {
            if (!levelObjects.containsKey(Integer.toString(level))) {
                loadLevel(Integer.toString(level));
            }
            ArrayList objects = (ArrayList)levelObjects.get(""+level);
            ArrayList result = new ArrayList();
            for (int i=0; i<objects.size(); i++) {
                result.add(((Sprite)objects.get(i)).copy());
            }
            return result;
        } else {
            // Beyond the count, 0 to 4 random objects are added on top of the ten common ones.
            int num = (int)(Math.random() * 5);
            return spawnObjects(num, Images.currentTree);
        }

    }
    
    /**
     * Loads specific level data in form of
     * ArrayList containing levelObjects
     */
    private void loadLevel(String level) {
    	String lineToParse;
    	// Key "0" always reads levelData instead of a levels.dat line.
    	if(level.equals("0")){
    		lineToParse = levelData;
    	}
    	else{
    		lineToParse = (String)levelLines.get(level);
    	}            
        // Line format is name,tree,count, then count triples of type,x,y. A missing or
        // non-numeric token throws.
        StringTokenizer tok = new StringTokenizer(lineToParse, ",");
        String levelName = tok.nextToken();
        if(!level.equals("0"))
        {
        	// The result is cached under the line's first token; readLevelLines keyed levelLines
        	// by that same token, so the key matches the one the callers look up.
        	level = levelName;
        }
        // For example, the line "3,2,1,4,100,200" gives name 3, tree 2 and one object: type 4 at
        // (100, 200), which becomes a Bomb.
        int tree = Integer.parseInt(tok.nextToken());
        int objects = Integer.parseInt(tok.nextToken());
        ArrayList levelObjects = new ArrayList();
        for (int i=0; i < objects; i++) {
            int type = Integer.parseInt(tok.nextToken());
            int x = Integer.parseInt(tok.nextToken());
            int y = Integer.parseInt(tok.nextToken());

            Sprite obj = null;

            switch (type) {
                case 1:
                    obj = new AppleSprite(x, y);
                    break;
                case 2:
                    obj = new Bird(x, y, 0);
                    break;
                case 3:
                    obj = new Bird(x, y, 1);
                    break;
                case 4:
                    obj = new Bomb(x, y);
                    break;
                case 5:
                    obj = new Apple2(x, y);
                    break;
                case 6:
                    obj = new Apple3(x, y);
                    break;
                default:
                    // An unknown type is logged and skipped, but its three tokens have already
                    // been read, so the following triples stay aligned.
                    Log.e("AppleHunt:", "Unknown object type " + type + " in generateObject()");
            }
            if (obj != null) {
                levelObjects.add(obj);
            }
        }
        this.levelObjects.put(level, levelObjects);
        this.levelTrees.put(level, ""+tree);

    }
    
    public static boolean isLevelValid(int levelNum) {
    	// For example, with reachedTillLevel 3, levels 1 to 3 are valid and level 4 is not.
    	if(levelNum <= GameState.reachedTillLevel) {
            return true;
        }
        return false;
    }    
      
    public final void addRandomType(Class type) {
        randomTypes.add(type);
    }

    /**
     * Returns the tree, 1 to 5, that the specified level is played on
     */
    public final int getLevelTree(int level) {
        if (level > levelLines.size()) {
            // Beyond the levels.dat count the tree is random, 0 to 4.
            return (int)(Math.random() * 5);
        } else {
            if (!levelTrees.containsKey(Integer.toString(level))) {
                loadLevel(Integer.toString(level));
            }
            // loadLevel stores the tree as a string, so it is parsed back to an int here.
            return Integer.parseInt((String)levelTrees.get(""+level));
        }
    }

    public final void addExtraType(Class type) {
        extraTypes.add(type);
    }
    
    private void readLevelLines() {
        String line;

        if (Images.levelsStream != null) {
            InputStreamReader isr = new InputStreamReader(
                Images.levelsStream
            );
            BufferedReader reader = new BufferedReader(isr);
            try {
                // A later line with the same first token replaces the earlier one. A blank line
                // makes nextToken throw, which ends the read and leaves the remaining lines
                // unread.
                while ((line = reader.readLine()) != null) {
                    StringTokenizer tok = new StringTokenizer(line, ",");
                    String levelName = tok.nextToken();
                    levelLines.put( levelName, line );
                }
            } catch (Exception e) {
                Log.e("AppleHunt:", "Error parsing levels");
            } finally {
            	try {
                // The stream is closed whether or not parsing failed, so it is read at most once.
                Images.levelsStream.close();
            	}
            	catch(Exception ex){}
            } 
    	}
    }
}
