/*
 * Stateless static helpers apart from the shared Random. They cover random numbers, parsing
 * space-separated strings, integer and float geometry, angle wrapping, color mixing, time
 * formatting and reading one line from a stream.
 */
package com.pelmefen.twelvelocks2.misc;

import android.graphics.Color;
import android.graphics.PointF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Common {
    private static Random rand = new Random();

    public static int randomInt() {
        return Math.abs(rand.nextInt());
    }

    public static int randomNum(int max) {
        // Splits the range into buckets of Integer.MAX_VALUE / max. With max 10 the bucket is
        // 214748364, so the largest inputs give 10 itself. A max of 0 divides by zero.
        return (randomInt() / (Integer.MAX_VALUE / max));
    }

    // возвращает индекс значения в массиве
    public static int findArrayValue(int[] arr, int value) {
        for (int i = 0, cnt = arr.length; i < cnt; i++) {
            if (arr[i] == value) {
                return i;
            }
        }
        return -1;
    }

    public static int[] strToIntArr(String str) {
        return strToIntArr(str, 10);
    }

    /**
     * The first pass counts the tokens to size the array and the second parses them. Runs of
     * spaces are skipped, so " 12 7  3" gives {12, 7, 3}. Only ' ' separates tokens; any other
     * char goes to parseInt as part of a token.
     */
    public static int[] strToIntArr(String str, int base) {
        int inNumber = 0, listPos = 0;
        int[] result = null;
        for (int i =  0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (inNumber == 1 && c == ' ') {
                listPos++;
                inNumber = 0;
            } else if (c != ' ') {
                inNumber = 1;
            }
        }
        result = new int[((inNumber == 1)?(listPos + 1):listPos)];
        inNumber = 0;
        listPos = 0;
        String strElement = "";
        for (int i =  0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (inNumber == 1 && c == ' ') {
                result[listPos] = Integer.parseInt(strElement, base);
                listPos++;
                strElement = "";
                inNumber = 0;
            } else if (c != ' ') {
                strElement += c;
                inNumber = 1;
            }
        }
        if (inNumber == 1) {
            result[listPos] = Integer.parseInt(strElement, base);
        }
        return result;
    }

    public static byte[] strToByteArr(String str) {
        byte[] result = new byte[str.length()];
        for (int i = 0; i < str.length(); i++) {
            // Each char becomes its offset from '0', so "305" gives {3, 0, 5}.
            result[i] = (byte)(str.charAt(i) - '0');
        }
        return result;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        int dx = x1 - x2, dy = y1 - y2;
        return (int)Math.sqrt(dx * dx + dy * dy);
    }

    public static double distance(double x1, double y1, double x2, double y2) {
        double dx = x1 - x2, dy = y1 - y2;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    // Возвращает значение:
    // 1 - если конечный угол больше начального
    // 0 - если конечный угол равен начальному
    // -1 - если конечный угол меньше начального
    public static int getAnglesDir(float angleA, float angleB) {
        if (angleA == angleB)
            return 0;
        // Traced: A 0.5 with B 0.2 gives 1, A 0.2 with B 0.5 gives -1, and A -3 with B 3 gives 1
        // through the wrap test below.
        if (angleB < angleA && angleB + Math.PI  > angleA) {
            return 1;
        }
        return (angleB > angleA + Math.PI)?1:-1;
    }

    public static int mod(int a, int b) {
        // A negative a is raised above zero by a multiple of b before %, giving 0..b-1 for
        // positive b. For example, a -5 with b 3 gives (2*3 - 5) % 3 = 1.
        return ((a < 0)?(((int)Math.ceil(Math.abs(a) / b + 1) * b + a) % b):a % b);
    }

    public static float gradToRad(int g) {
        float r = (float)(mod(g, 360) * Math.PI / 180);
        // Maps the angle to (-PI, PI]: 270 degrees becomes 4.712 and then -1.571.
        return (r > Math.PI)?(float)(r - Math.PI * 2):r;
    }

    public static String readString(InputStream is) {
        String result = "";
        char c;
        try {
            // At end of stream read() returns -1, which casts to the same char compared here. Each
            // byte becomes one char, '\r' is dropped, and an IOException returns whatever was
            // collected so far.
            while ((c = (char)is.read()) != (char)-1) {
                if (c != '\r') {
                    if (c != '\n') {
                        result += c;
                    } else {
                        break;
                    }
                }
            }
        } catch (IOException e) {

        }
        return result;
    }

    public static int mixColors(int c1, int c2, float k) {
        // k weights c1 and 1 - k weights c2, and alpha is not kept. Red 200 and 0 at k 0.25 gives
        // 50.
        float nk = 1 - k;
        return Color.rgb((int)(Color.red(c1) * k + Color.red(c2) * nk),
                (int)(Color.green(c1) * k + Color.green(c2) * nk),
                (int)(Color.blue(c1) * k + Color.blue(c2) * nk));
    }

    public static PointF rotatePoint(float x, float y, float angle) {
        return new PointF((float)(x * Math.cos(angle) - y * Math.sin(angle)), (float)(y * Math.cos(angle) + x * Math.sin(angle)));
    }
    
    public static boolean checkButtonCollision(int cx, int cy, int w, int h, int px, int py) {
        // cx, cy is the button's centre, and the bounds are strict, so a point on the edge misses.
        return checkPointCollision(px, py, cx - w / 2, cy - h / 2, w, h);
    }

    public static String secToTime(int t) {
        int s = t % 60;
        // Seconds are dropped: 3725 gives s 5, m 2, h 1 and the string "01:02".
        int m = ((t - s) / 60) % 60;
        int h = ((t - s) / 60 - m) / 60;
        return (h < 10?"0":"") + h + ":" + (m < 10?"0":"") + m;
    }
    
    public static boolean checkBoxCollision(int sx, int sy, int sw, int sh, int tx, int ty, int tw, int th) {
        return sx + sw > tx && sx < tx + tw && sy + sh > ty && sy < ty + th;        
    }
    
    public static boolean checkPointCollision(int px, int py, int x, int y, int w, int h) {
        return px > x && px < x + w && py > y && py < y + h;
    }

    public static float getAnglesStep(float angle, float angle2) {
        float angleD = angle2 < angle?angle - angle2:angle2 - angle;
        // The absolute difference is folded to at most PI: 3 and -3 differ by 6, which gives 2*PI
        // - 6 ≈ 0.283.
        return angleD > Math.PI?(float)(Math.PI * 2) - angleD:angleD;
    }
}
