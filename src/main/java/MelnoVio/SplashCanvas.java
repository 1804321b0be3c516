/*
 * Shows a splash screen with a logo, a progress bar and a web address, then a full-screen main
 * image, and finally hands over to the midlet's menu. The constructor records the full-screen size
 * in the shared Screen fields and loads the images, scaling each with scaleImage; the back, pause
 * and resume images are kept in public static fields. It then schedules a RedrawTask every 500 ms.
 * Each paint call advances a stage counter that decides what is drawn, and sizeChanged decides
 * whether paint shows a message instead.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {

    private TextRenderer textRenderer;
    private Timer timer;
    private Image logoImage;
    /**
     * Kept at its original size, because paint rescales it to the screen each time it is drawn.
     */
    private static Image mainImage;
    private int screenHeight = Screen.height;
    private int screenWidth = Screen.width;
    private int barOffsetX = 50;
    private int progress = 0;
    private int stage = 0;
    private int barBottomOffset = 80;
    private int progressStep = 4;
    private int textBottomOffset = 70;
    private ApplicationMidlet midlet;
    public  static Image backImage;
    public  static Image pauseImage;
    public  static Image resumeImage;
    /**
     * Starts true, so the first paint draws the splash before any sizeChanged call arrives.
     */
    private boolean sizeMatches = true;

    protected final void sizeChanged(int w, int h) {
         // A size that differs from the one recorded by the constructor switches paint to the
         // orientation message.
         if( w==Screen.width && h==Screen.height )
             sizeMatches=true;
         else
             sizeMatches=false;
    }

    public SplashCanvas(ApplicationMidlet midlet) {
        // Full-screen mode is set before the size is read, so the stored width and height cover
        // the whole display.
        this.setFullScreenMode(true);

        screenHeight = this.getHeight();
        screenWidth = this.getWidth();
        // Publishes the measured size for other code, and sizeChanged compares against these
        // values.
        Screen.width = screenWidth;
        Screen.height = screenHeight;

       
        textRenderer = new TextRenderer();
        this.midlet = midlet;
        try {
        	 System.out.println("before loading");
            logoImage = scaleImage(Image.createImage("/res/logo.png"), 
            		(int)(screenWidth*0.5555555555555556),(int)(screenHeight*0.0718750000));
             System.out.println("before loading2");
            mainImage =  Image.createImage("/res/main.png");
            backImage = scaleImage(Image.createImage("/res/back.png"), 
            		(int)(screenWidth*0.2777777777777778),(int)(screenHeight*0.078125));
            pauseImage = scaleImage(Image.createImage("/res/pause.png"), 
            		(int)(screenWidth*0.1875),(int)(screenHeight*0.078125));
            resumeImage = scaleImage(Image.createImage("/res/resume.png"), 
            		(int)(screenWidth*0.1875),(int)(screenHeight*0.078125));
           
        } 
        catch (Exception ex) {
        }

        if (timer == null) {
            timer = new Timer();
            // The first run comes after 10 ms, and later runs every 500 ms.
            timer.schedule(new RedrawTask(this), 10, 500);
        }
    }
    

    // Bilinear scaling with alpha weighting; source positions are kept in 4-bit fixed point
    public static Image scaleImage(Image src, int w, int h) {

        // Reads the source as packed ARGB ints, one per pixel, row by row.
        int[] srcPixels = new int[src.getHeight() * src.getWidth()];
        src.getRGB(srcPixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

        int[] dstPixels = new int[w * h];

        {
            int swm1 = src.getWidth() - 1;
            int[] x_params = new int[w];
            {
                int ws = src.getWidth();
                int xp_max = swm1 << 4;
                for (int x = 0; x < x_params.length; ++x) {
                    // Maps the centre of destination column x to a source position in sixteenths
                    // of a pixel, that is ((x+0.5)*ws/w-0.5)*16. For ws=4 and w=2, x=0 gives
                    // 32/2-8=8 (source 0.5), and x=1 gives 96/2-8=40 (source 2.5).
                    x_params[x] = (((x << 1) + 1) * ws << 3) / w - 8;
                    // Clamping to [0, (ws-1)*16] keeps both sampled columns inside the source. For
                    // example, upscaling 4 to 8 gives -4 at x=0, which becomes 0.
                    if (x_params[x] < 0) {
                        x_params[x] = 0;
                    } else if (x_params[x] > xp_max) {
                        x_params[x] = xp_max;
                    }
                }
            }
            final int shm1 = src.getHeight() - 1;
            int[] y_params = new int[h];
            {
                int hs = src.getHeight();
                int yp_max = shm1 << 4;
                for (int y = 0; y < y_params.length; ++y) {
                    y_params[y] = (((y << 1) + 1) * hs << 3) / h - 8;
                    if (y_params[y] < 0) {
                        y_params[y] = 0;
                    } else if (y_params[y] > yp_max) {
                        y_params[y] = yp_max;
                    }
                }
            }
            int[] Xs = new int[2];
            int[] Ys = new int[2];
            int[] xWeights = new int[2];
            int[] yWeights = new int[2];
            for (int y = 0; y < h; ++y) {

                Ys[0] = y_params[y] >>> 4;
                // The low 4 bits weight the next row, so the two weights always add up to 16.
                yWeights[1] = y_params[y] & 15;
                yWeights[0] = 16 - yWeights[1];
                // A zero fraction reuses the same row, and its zero weight later skips it, so the
                // last row never reads one past the edge.
                Ys[1] = yWeights[1] == 0 ? Ys[0] : (Ys[0] + 1);

                for (int x = 0; x < w; ++x) {
                    Xs[0] = x_params[x] >>> 4;
                    xWeights[1] = x_params[x] & 15;
                    xWeights[0] = 16 - xWeights[1];
                    Xs[1] = xWeights[1] == 0 ? Xs[0] : (Xs[0] + 1);

                    int divider = 0, multA = 0, alpha = 0, multR = 0, multG = 0, multB = 0;
                    for (int ys = 0; ys < 2; ++ys) {
                        for (int xs = 0; xs < 2; ++xs) {
                            if (yWeights[ys] != 0 && xWeights[xs] != 0) {
                                // Each of the up to four samples weighs at most 16*16=256.
                                int imult = xWeights[xs] * yWeights[ys];
                                divider = divider + imult;
                                int color = srcPixels[Xs[xs] + Ys[ys] * src.getWidth()];
                                int _A = color >>> 24;
                                // Colour is weighted by alpha as well as position, so transparent
                                // neighbours do not darken edges. Fully transparent samples still
                                // count in divider and so lower the output alpha.
                                if (_A != 0) {
                                    int A = _A * imult;
                                    multA += A;
                                    int R = (color >>> 16) & 0xFF, G = (color >>> 8) & 0xFF, B = (color) & 0xFF;
                                    multR += A * R;
                                    multG += A * G;
                                    multB += A * B;
                                }
                            }
                        }
                    }

                    // If every sample is transparent, the pixel stays 0, which is fully
                    // transparent black.
                    if (multA > 0) {
                        alpha = multA / divider;
                        multR = multR / multA;
                        multG = multG / multA;
                        multB = multB / multA;
                    }

                    dstPixels[x + y * w] = (alpha << 24) | (multR << 16) | (multG << 8) | multB;
                }

            }
        }

        // true keeps the computed alpha channel in the new image.
        return Image.createRGBImage(dstPixels, w, h, true);

    }

    public final void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if(sizeMatches==false)
        {
        	
            int w = getWidth();
        	int h = getHeight();
	        g.setColor( 25, 25, 25 );
	        g.fillRect( 0, 0 ,w, h);
	        g.setColor( 255, 255, 255 );
	        g.drawString( "screen orientation change" , w/2, 55 ,  Graphics.HCENTER | Graphics.TOP);
	        g.drawString( "is not supported", w/2, 55+20,  Graphics.HCENTER | Graphics.TOP );
	        g.drawString( "Please switch back to", w/2, 55+40,  Graphics.HCENTER | Graphics.TOP );
	        g.drawString( "previous screen orientation", w/2, 55+60,  Graphics.HCENTER | Graphics.TOP);
	        return;
        }
        
        // The logo is centred horizontally, with its top two logo heights above the screen's
        // middle.
        g.drawImage(logoImage, screenWidth / 2, screenHeight / 2 - 2 * logoImage.getHeight(), Graphics.HCENTER | Graphics.TOP);
        g.setColor(255, 0, 0);

        // The fill is progress*5 wide inside a 100-wide outline that starts 50 pixels left of
        // centre. Progress is 0, 4, 8, 12, 16 and 20 on the first five paints, so the fill widths
        // are 0, 20, 40, 60, 80 and 100.
        g.fillRect(screenWidth / 2 - barOffsetX, screenHeight - barBottomOffset, progress * 5, 5);
        g.setColor(0, 0, 0);
        g.drawRect(screenWidth / 2 - barOffsetX, screenHeight - barBottomOffset, 100, 5);
        g.setColor(255, 0, 0);
        textRenderer.drawText(g, "www.studio.example", screenWidth / 2, screenHeight - textBottomOffset, 5, 6);
        if (stage < 6) {
            if (progress < 20) {
           
                progress += progressStep;
            }

        } 
        else if (stage > 5 && stage <= 10) {
            // From stage 6 to 10 the main image is rescaled to the screen on every paint and drawn
            // centred over the splash.
            g.drawImage(scaleImage(mainImage, screenWidth, screenHeight), screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else if (stage == 11) {

            // On stage 11 the timer is cancelled before showMenu, so no further timed runs follow
            // the hand-over.
            if (stage > 6) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                midlet.showMenu();
               
            }
        }
        // The stage advances on every paint call, so the timing of each phase depends on how often
        // paint is called.
        stage++;
    }

    protected final void pointerPressed(int x, int y) {
      // Exits only when both stored dimensions differ from the shared Screen values.
      if(screenWidth != Screen.width && screenHeight != Screen.height) {
             midlet.notifyDestroyed();
        }
    }

    protected final void keyPressed(int keyCode) {
         if(screenWidth != Screen.width && screenHeight != Screen.height) {
             midlet.notifyDestroyed();
        }
    }
}
