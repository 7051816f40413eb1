/*
 * Plays five looping audio tracks in sync and lets the player steer a circle with the arrow keys
 * to collect square items, each of which unmutes one track. setup starts every loop together and
 * mutes all but the main sample, so a track unmuted later comes in already aligned with the
 * others. Each frame, draw clears the screen and calls displayHeroAndItems, where each Item checks
 * its distance to the hero and, on first contact, passes its player to Hero.addTrack. Letter keys
 * toggle mute on some tracks directly for testing.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import processing.core.PApplet;

public class hiphop_aug14a extends PApplet {

//=================================================================
//=================================================================
//SOUND STUFF
//=================================================================
   Minim minim;
   /**
    * The main sample is audible from the start; the other four players start muted.
    */
   AudioPlayer mainSample;
   AudioPlayer kicks;
   AudioPlayer snares;
   AudioPlayer hats;
   AudioPlayer percussion;
  
//=================================================================
//=================================================================
//SPRITE STUFF
//=================================================================
 
  Hero myHero = new Hero(50, 50, 2);
  Item kicks01;
  Item snares01;
  Item hats01;
  Item percussion01;

//=================================================================
//=================================================================
//PROCESSING BUILT-IN
//=================================================================
 
  public void settings(){
    // A 512 by 200 window; Hero.display clamps the hero against these width and height values.
    size(512, 200, P3D);
  }

  public void setup(){
    minim = new Minim (this);
    mainSample = minim.loadFile("mainSample.wav", 1024);
    kicks = minim.loadFile("kicks.wav", 1024);
    snares = minim.loadFile("snares.wav", 1024);
    hats = minim.loadFile("hats.wav", 1024);
    percussion = minim.loadFile("percussion.wav", 1024);
    // All loops start in one sequence so they stay in step; muting lets a track keep playing
    // silently, so unmuting resumes it in time rather than restarting it.
    mainSample.loop();
    kicks.loop();
    snares.loop();
    hats.loop();
    percussion.loop();
    kicks.mute();
    snares.mute();
    hats.mute();
    percussion.mute();
    // Each item holds the player it unlocks at a fixed pixel position; addTrack matches that
    // player by reference.
    kicks01 = new Item(kicks, 200, 150);
    snares01 = new Item(snares, 110, 50);
    hats01 = new Item(hats, 400, 100);
    percussion01 = new Item(percussion, 20, 150);

  }

  public void draw()
  {
    background(0);
    noStroke();
    displayHeroAndItems();

  }

  /**
   * Closes each player before stopping Minim itself, then lets PApplet finish its own shutdown.
   */
  public void stop() 
  {
     mainSample.close();
     kicks.close();
     snares.close();
     hats.close();
     percussion.close();
     minim.stop();
     super.stop();

  }

  //=================================================================
  //=================================================================
  //FILE FOR CHEKCING ITEMS AND CALLING OBJECTS
  //=================================================================
 
  public void displayHeroAndItems()
  {
    // The hero is drawn first and items check for collection while drawing; movement is applied
    // last, so a move shows on the next frame.
    myHero.display();
    kicks01.display();
    snares01.display();
    hats01.display();
    percussion01.display();
    myHero.moveHero();
  }
//==================================================================
//==================================================================
//TEST FOR SOUNDS
//==================================================================
  public void keyPressed()
  {
    // Each letter flips its track's state, muted to unmuted or unmuted to muted.
    if(key == 'a'){
      if(mainSample.isMuted()){
        mainSample.unmute();
    }else{
        mainSample.mute();
    }
  }

    if(key == 's'){
        if(kicks.isMuted()){
        kicks.unmute();
      }else{
        kicks.mute();
    }
  }

  if(key == 'd'){
    if(hats.isMuted()){
      hats.unmute();
    }else{
      hats.mute();
    }
  }
  if(key == 'f'){
    if(snares.isMuted()){
      snares.unmute();
    }else{
      snares.mute();
    }
  }

}

//==================================================================
//==================================================================
//SPRITE CLASSES
//==================================================================
  class Hero{

    /**
     * Record which tracks the hero has picked up; addTrack sets these flags.
     */
    boolean hasMainSample = true;
    boolean hasKicks = false;
    boolean hasSnares = false;
    boolean hasHats = false;
    boolean hasPercussion = false;
    boolean[] inventory = {hasMainSample,hasKicks,hasSnares,hasHats};
   
    float xpos;
    float ypos;
    float speed;
    float heroWidth = 20;
    float heroHeight = 20;
  //=================================================================  
    Hero(float xpos, float ypos, float speed)
    {
      this.speed = speed;
      this.xpos = xpos;
      this.ypos = ypos;
    }
  //=================================================================
    public void display()
    {
      // Clamping happens here, before drawing, so a move past an edge is pulled back and the
      // 20-pixel circle stays inside the window; xpos 2 becomes 10, and xpos 510 becomes 502 with
      // width 512.
      if (xpos < heroWidth/2){xpos = heroWidth/2;}
      if (xpos > width-heroWidth/2){xpos = width-heroWidth/2;}
      if (ypos < heroHeight/2){ypos = heroHeight/2;}
      if (ypos > height-heroHeight/2){ypos = height-heroHeight/2;}
      fill(255);
      ellipse(xpos, ypos, heroWidth, heroHeight);
    }  
  //=================================================================
    public void addTrack(AudioPlayer player)
    {
     // The checks compare references against the sketch's player fields, so only those exact
     // objects are unmuted; any other player is just printed.
     if(player == kicks){
      hasKicks = true;
      kicks.unmute();
    }
    if(player == snares){
      hasSnares = true;    
      snares.unmute();
    }
    if(player == hats){
      hasHats = true;  
      hats.unmute();
    }
    if(player == percussion){
      hasPercussion = true;  
      percussion.unmute();
    }
    println("You have picked up: " + player);
}
  //=================================================================
    public void moveHero()
    {
     // The key state is polled each frame while a key is held, so the hero moves speed pixels per
     // frame, 2 for the hero created above, and keyCode holds one key, giving one direction at a
     // time.
     if(keyPressed == true)
     {  
        if (keyCode == UP){
          myHero.ypos -= myHero.speed;
        }
        if (keyCode == DOWN) 
          {
          myHero.ypos += myHero.speed;
        }
        if (keyCode == LEFT)
          {
          myHero.xpos -= myHero.speed;
        }
        if (keyCode == RIGHT)
        {
          myHero.xpos += myHero.speed;
        }
    }

}

}

   class Enemy{

    }
//==================================================================
//==================================================================

//=================================================================
   class Item{
    /**
     * Once this is true, the item is neither drawn nor checked again, so its track is added once.
     */
    boolean isCollected = false;
    float xpos;
    float ypos;
    float itemWidth = 10;
    float itemHeight = 10;
    AudioPlayer trackType;
    
//=================================================================  
    Item(AudioPlayer trackTypeIn, int startX, int startY)
      {
        trackType = trackTypeIn;
        xpos = startX;
        ypos = startY;
    }
//=================================================================
    public void checkIfCollected(){
      // Both tests compare the distance between centres with half the hero's size; with width and
      // height both 20, a hero at (200,140) and an item at (200,150) are 10 apart, which counts as
      // a pickup.
      if (!isCollected && ((dist(myHero.xpos, myHero.ypos, xpos, ypos) <= myHero.heroWidth/2) 
        || (dist(myHero.xpos, myHero.ypos, xpos, ypos) <= myHero.heroHeight/2)))
      {
        isCollected = true;
        myHero.addTrack(trackType);
    }
}
//=================================================================
    public void display(){
      // Collection is checked before drawing, so an item touched this frame vanishes at once.
      checkIfCollected();
      if(!isCollected){
        fill(255);
        rectMode(CENTER);
        rect(xpos, ypos, itemWidth, itemHeight);
    }
}
  }
//==================================================================
//==================================================================

  class Environment{

    }
//******************************************************************
//******************************************************************
  static public void main(String args[]) {
    // Launches the sketch by its class name, which must match this class.
    PApplet.main(new String[] { "--bgcolor=#FFFFFF", "hiphop_aug14a" });
  }
}
