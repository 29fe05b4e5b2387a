/*
 * Maps int key codes to characters for two keypads: a ten-key digit pad whose digits are shuffled
 * into a new random order each time the maps are built, and a full keyboard whose codes always map
 * to the same digits and lower-case letters. Both maps are static and start empty, so initKeyMaps
 * must run before any lookup, or a lookup returns null. A repeated call overwrites the same
 * entries, giving the digit pad a fresh order and leaving the full keyboard unchanged.
 */
package cn.org.bjca.signet.component.core.keypad;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class KeypadLayout {

        private static int KEY_CODE_537067527 = 537067527;
        private static int KEY_CODE_537067525 = 537067525;
        /**
         * Full keyboard digit codes run from 805371905 for 1 up to 805371914 for 0, so 0 comes
         * after 9.
         */
        private static int KEY_DIGIT_1 = 805371905;
        private static int KEY_DIGIT_2 = 805371906;
        private static int KEY_DIGIT_3 = 805371907;
        private static int KEY_DIGIT_4 = 805371908;
        private static int KEY_DIGIT_5 = 805371909;
        private static int KEY_DIGIT_6 = 805371910;
        private static int KEY_DIGIT_7 = 805371911;
        private static int KEY_DIGIT_8 = 805371912;
        private static int KEY_DIGIT_9 = 805371913;
        private static int KEY_DIGIT_0 = 805371914;
        /**
         * Letter codes are 26 consecutive values from 805437440, assigned in row order q to p, a
         * to l, then z to m.
         */
        private static int KEY_LETTER_Q = 805437440;
        private static int KEY_LETTER_W = 805437441;
        private static int KEY_LETTER_E = 805437442;
        private static int KEY_LETTER_R = 805437443;
        private static int KEY_LETTER_T = 805437444;
        private static int KEY_LETTER_Y = 805437445;
        private static int KEY_LETTER_U = 805437446;
        private static int KEY_LETTER_I = 805437447;
        private static int KEY_LETTER_O = 805437448;
        private static int KEY_LETTER_P = 805437449;
        private static int KEY_LETTER_A = 805437450;
        private static int KEY_LETTER_S = 805437451;
        private static int KEY_LETTER_D = 805437452;
        private static int KEY_LETTER_F = 805437453;
        private static int KEY_LETTER_G = 805437454;
        private static int KEY_LETTER_H = 805437455;
        private static int KEY_LETTER_J = 805437456;
        private static int KEY_LETTER_K = 805437457;
        private static int KEY_LETTER_L = 805437458;
        private static int KEY_LETTER_Z = 805437459;
        private static int KEY_LETTER_X = 805437460;
        private static int KEY_LETTER_C = 805437461;
        private static int KEY_LETTER_V = 805437462;
        private static int KEY_LETTER_B = 805437463;
        private static int KEY_LETTER_N = 805437464;
        private static int KEY_LETTER_M = 805437465;
        private static int KEY_CODE_536870912 = 536870912;
        private static int KEY_CODE_536870916 = 536870916;
        private static int KEY_CODE_553648128 = 553648128;
        private static int KEY_CODE_553648129 = 553648129;
        private static int KEY_CODE_553648130 = 553648130;
        private static int KEY_CODE_553648131 = 553648131;
        private static int KEY_CODE_553648132 = 553648132;
        private static int KEY_CODE_553648133 = 553648133;
        /**
         * The ten codes 536875008 to 536875017 are the digit pad keys; initKeyMaps computes them
         * as 536875008 plus a position from 0 to 9.
         */
        private static int KEY_CODE_536875008 = 536875008;
        private static int KEY_CODE_536875009 = 536875009;
        private static int KEY_CODE_536875010 = 536875010;
        private static int KEY_CODE_536875011 = 536875011;
        private static int KEY_CODE_536875012 = 536875012;
        private static int KEY_CODE_536875013 = 536875013;
        private static int KEY_CODE_536875014 = 536875014;
        private static int KEY_CODE_536875015 = 536875015;
        private static int KEY_CODE_536875016 = 536875016;
        private static int KEY_CODE_536875017 = 536875017;
        private static int KEY_CODE_536879104 = 536879104;
        private static int KEY_CODE_536879105 = 536879105;
        private static int KEY_CODE_536879106 = 536879106;
        private static int KEY_CODE_537067526 = 537067526;

        /**
         * These equal the text String.valueOf gives for false and true.
         */
        public static String FALSE_TEXT = "false";
        public static String TRUE_TEXT = "true";

        private static Map<Integer, Character> KEY_CHAR_MAP = new HashMap<>();

        /**
         * The reference is final but the map is public and mutable, so its contents change
         * whenever initKeyMaps runs and every reader sees the new order.
         */
        public static final Map<Integer, Character> DIGIT_CHAR_MAP = new HashMap<>();

        public static void initKeyMaps() {
                // 数字表盘
                char[] digits = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39};
                // The array starts as the ASCII codes 0x30 to 0x39, which are the characters 0 to
                // 9 in order.
                Random random = new Random();
                // Each position swaps with a random index from 0 to 9, possibly itself; since only
                // swaps happen, the array stays a permutation holding each digit exactly once.
                for (int i = 0; i < 10; i++) {
                        int position = random.nextInt(10);
                        char temp = digits[i];
                        digits[i] = digits[position];
                        digits[position] = temp;
                }
                // Position i becomes key code 536875008 + i: if the shuffle left 7 at index 0,
                // code 536875008 maps to 7, and the last code 536875017 gets whatever landed at
                // index 9.
                for (int i = 0; i < 10; i++) {
                        DIGIT_CHAR_MAP.put(KEY_CODE_536875008 + i, digits[i]);
                }
                // 全键盘
                KEY_CHAR_MAP.put(KEY_DIGIT_1, '1');
                // The full keyboard entries are fixed and lower case only; a repeated call puts
                // the same pairs again, so the map keeps its 36 entries, ten digits and 26
                // letters.
                KEY_CHAR_MAP.put(KEY_DIGIT_2, '2');
                KEY_CHAR_MAP.put(KEY_DIGIT_3, '3');
                KEY_CHAR_MAP.put(KEY_DIGIT_4, '4');
                KEY_CHAR_MAP.put(KEY_DIGIT_5, '5');
                KEY_CHAR_MAP.put(KEY_DIGIT_6, '6');
                KEY_CHAR_MAP.put(KEY_DIGIT_7, '7');
                KEY_CHAR_MAP.put(KEY_DIGIT_8, '8');
                KEY_CHAR_MAP.put(KEY_DIGIT_9, '9');
                KEY_CHAR_MAP.put(KEY_DIGIT_0, '0');
                KEY_CHAR_MAP.put(KEY_LETTER_Q, 'q');
                KEY_CHAR_MAP.put(KEY_LETTER_W, 'w');
                KEY_CHAR_MAP.put(KEY_LETTER_E, 'e');
                KEY_CHAR_MAP.put(KEY_LETTER_R, 'r');
                KEY_CHAR_MAP.put(KEY_LETTER_T, 't');
                KEY_CHAR_MAP.put(KEY_LETTER_Y, 'y');
                KEY_CHAR_MAP.put(KEY_LETTER_U, 'u');
                KEY_CHAR_MAP.put(KEY_LETTER_I, 'i');
                KEY_CHAR_MAP.put(KEY_LETTER_O, 'o');
                KEY_CHAR_MAP.put(KEY_LETTER_P, 'p');
                KEY_CHAR_MAP.put(KEY_LETTER_A, 'a');
                KEY_CHAR_MAP.put(KEY_LETTER_S, 's');
                KEY_CHAR_MAP.put(KEY_LETTER_D, 'd');
                KEY_CHAR_MAP.put(KEY_LETTER_F, 'f');
                KEY_CHAR_MAP.put(KEY_LETTER_G, 'g');
                KEY_CHAR_MAP.put(KEY_LETTER_H, 'h');
                KEY_CHAR_MAP.put(KEY_LETTER_J, 'j');
                KEY_CHAR_MAP.put(KEY_LETTER_K, 'k');
                KEY_CHAR_MAP.put(KEY_LETTER_L, 'l');
                KEY_CHAR_MAP.put(KEY_LETTER_Z, 'z');
                KEY_CHAR_MAP.put(KEY_LETTER_X, 'x');
                KEY_CHAR_MAP.put(KEY_LETTER_C, 'c');
                KEY_CHAR_MAP.put(KEY_LETTER_V, 'v');
                KEY_CHAR_MAP.put(KEY_LETTER_B, 'b');
                KEY_CHAR_MAP.put(KEY_LETTER_N, 'n');
                KEY_CHAR_MAP.put(KEY_LETTER_M, 'm');
        }
}
