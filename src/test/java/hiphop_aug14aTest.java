/*
 * Tests a Processing sketch by starting it once on its own thread and then driving it one frame at
 * a time from the test thread. The setup waits for drawing to begin and then pauses the draw loop.
 * Each test then sets key fields directly, requests single redraws, and checks the hero's
 * position, item pickup, track mutes and shutdown. All tests share one static sketch, so
 * positions, mutes and collected flags carry over from one test to the next.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import ddf.minim.AudioPlayer;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import processing.core.PApplet;
import processing.opengl.PGraphics3D;

// One sketch, started as Processing starts it: start, move, collect, mix by hand, stop, in order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class hiphop_aug14aTest {
  static hiphop_aug14a sketch = new hiphop_aug14a();

  @BeforeClass
  public static void start() throws Exception {
    PApplet.runSketch(new String[] { "hiphop_aug14a" }, sketch);
    // Polls up to 300 times at 50 ms each, about 15 seconds, for three drawn frames.
    for (int i = 0; i < 300 && sketch.frameCount < 3; i++) Thread.sleep(50);
    assertTrue("no frame drawn", sketch.frameCount >= 3);
    // Pausing the loop and then sleeping lets any frame already underway finish, so later frames
    // come only from redraw.
    sketch.noLoop();
    Thread.sleep(300);
  }

  static void frames(int n) throws Exception {
    for (int i = 0; i < n; i++) {
      int f = sketch.frameCount;
      // redraw only requests a frame, so the wait below makes each loop step exactly one drawn
      // frame.
      sketch.redraw();
      while (sketch.frameCount == f) Thread.sleep(1);
    }
  }

  /**
   * Simulates a held arrow key through the fields draw reads each frame, without calling
   * keyPressed().
   */
  static void hold(int code, boolean held) {
    sketch.key = PApplet.CODED;
    sketch.keyCode = code;
    sketch.keyPressed = held;
  }

  static void press(char k) {
    sketch.key = k;
    sketch.keyPressed();
  }

  static int openLines() {
    int n = 0;
    // Counts open source lines across all mixers, to show the players hold audio lines and later
    // release them.
    for (Mixer.Info info : AudioSystem.getMixerInfo()) n += AudioSystem.getMixer(info).getSourceLines().length;
    return n;
  }

  AudioPlayer[] players() {
    // The order matches the items checked in test1, offset by one, and the keys a, s, f, d, g in
    // test4.
    return new AudioPlayer[] { sketch.mainSample, sketch.kicks, sketch.snares, sketch.hats, sketch.percussion };
  }

  @Test
  public void test1Start() {
    assertEquals(512, sketch.width);
    assertEquals(200, sketch.height);
    assertTrue(sketch.g instanceof PGraphics3D);
    assertEquals(50, sketch.myHero.xpos, 0);
    assertEquals(50, sketch.myHero.ypos, 0);
    float[][] at = { { 200, 150 }, { 110, 50 }, { 400, 100 }, { 20, 150 } };
    hiphop_aug14a.Item[] items = { sketch.kicks01, sketch.snares01, sketch.hats01, sketch.percussion01 };
    for (int i = 0; i < 4; i++) {
      assertEquals(at[i][0], items[i].xpos, 0);
      assertEquals(at[i][1], items[i].ypos, 0);
      assertFalse(items[i].isCollected);
      assertSame(players()[i + 1], items[i].trackType);
    }
    for (AudioPlayer p : players()) {
      assertTrue(p.isLooping());
      // Only the main sample is audible at start.
      assertEquals(p != sketch.mainSample, p.isMuted());
    }
  }

  @Test
  public void test2MoveAndStayInside() throws Exception {
    sketch.myHero.xpos = 50;
    sketch.myHero.ypos = 50;
    hold(PApplet.DOWN, true);
    frames(5);
    // Both moves give 2 units per frame: 5 frames take y from 50 to 60, and 3 frames take x from
    // 50 to 44.
    assertEquals(60, sketch.myHero.ypos, 0);
    hold(PApplet.LEFT, true);
    frames(3);
    assertEquals(44, sketch.myHero.xpos, 0);
    sketch.keyPressed = false;
    sketch.myHero.xpos = -30;
    sketch.myHero.ypos = 500;
    frames(1);
    // Out-of-range positions are clamped to 10 on x and 190 on y.
    assertEquals(10, sketch.myHero.xpos, 0);
    assertEquals(190, sketch.myHero.ypos, 0);
  }

  @Test
  public void test3CollectOnce() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      sketch.myHero.xpos = 99;
      sketch.myHero.ypos = 50;
      hold(PApplet.RIGHT, true);
      frames(1);
      // The first frame leaves the snares uncollected, and the second, after the hero moves 2
      // closer, collects them.
      assertFalse("collected from 11 away", sketch.snares01.isCollected);
      frames(1);
      assertTrue(sketch.snares01.isCollected);
      assertTrue(sketch.myHero.hasSnares);
      assertFalse(sketch.snares.isMuted());
      assertFalse(sketch.myHero.hasKicks || sketch.myHero.hasHats || sketch.myHero.hasPercussion);
      // 'f' mutes the snares again, so crossing back over the item must not collect and unmute
      // them a second time.
      press('f');
      hold(PApplet.LEFT, true);
      frames(5);
      sketch.keyPressed = false;
      assertTrue("collected twice", sketch.snares.isMuted());
    } finally {
      System.setOut(out);
    }
    String text = printed.toString();
    int at = text.indexOf("You have picked up: " + sketch.snares);
    // The pickup message must appear exactly once.
    assertTrue(text, at >= 0 && at == text.lastIndexOf("You have picked up: "));
  }

  @Test
  public void test4MixByHand() {
    char[] keys = { 'a', 's', 'f', 'd', 'g' };
    for (int k = 0; k < keys.length; k++) {
      boolean[] before = new boolean[5];
      for (int i = 0; i < 5; i++) before[i] = players()[i].isMuted();
      press(keys[k]);
      // Each of the first four keys toggles only its own player, 'g' changes nothing, and a second
      // press restores the earlier state.
      for (int i = 0; i < 5; i++) assertEquals("key " + keys[k], before[i] != (i == k && k < 4), players()[i].isMuted());
      press(keys[k]);
      for (int i = 0; i < 5; i++) assertEquals("key " + keys[k], before[i], players()[i].isMuted());
    }
  }

  @Test
  public void test5Stop() throws Exception {
    assertTrue(openLines() >= 5);
    // Resuming the loop makes the final check show that stop, not noLoop, ends drawing.
    sketch.loop();
    sketch.stop();
    for (int i = 0; i < 100 && openLines() > 0; i++) Thread.sleep(50);
    assertEquals(0, openLines());
    int f = sketch.frameCount;
    Thread.sleep(300);
    // One extra frame is allowed for a frame already underway.
    assertTrue("still drawing", sketch.frameCount <= f + 1);
  }
}
