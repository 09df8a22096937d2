/*
 * Holds integer id arrays, plus int positions meant to index into them, as static fields of an
 * abstract class that has no methods. A caller picks one array and reads one element at a position
 * taken from an index field. For example, position 0 of attrIdsG1 yields 2130969076. Nothing in
 * the class ties an index field to a particular array, so callers hold that pairing. None of the
 * fields is final, so each read fetches the current field value at run time rather than a value
 * copied into the caller.
 */
package app.res;

// Styleable attribute id arrays and the index of each attribute within them.
public abstract class ResourceIds {
    /**
     * Index values are zero-based positions. A value n works only with an array of at least n + 1
     * entries, and a larger one throws ArrayIndexOutOfBoundsException at the read, not here.
     * indexA = 6, for example, needs seven or more ids, which rules out attrIdsE or attrIdsH with
     * their six. Because these ints are not final, they are not constant expressions, so they
     * cannot be used as switch case labels.
     */
    public static int indexA = 6;
    /**
     * indexLowerW0 to indexLowerZ0 hold 0 to 3, and indexA0 through indexZ0 continue one per
     * letter from 4 to 29. indexLowerA1 picks up at 30.
     */
    public static int indexA0 = 4;
    /**
     * indexA2 through indexL2 rise by one from 5 to 16. indexV2 to indexY2 hold 1 to 4, and
     * indexLowerO2 to indexLowerT2 hold 0 to 5, so the same number recurs across name groups.
     */
    public static int indexA2 = 5;
    /**
     * indexA6 through indexH6 step by one from 3 to 10. indexL6, indexN6 and indexLowerX6 further
     * down are all 0.
     */
    public static int indexA6 = 3;
    /**
     * indexA7 through indexU7 run from 39 to 59 without a break. indexLowerE8 = 71 is the largest
     * value in the class, and an index that high can only be used with an array of 72 or more ids.
     */
    public static int indexA7 = 39;
    public static int indexB = 7;
    public static int indexB0 = 5;
    public static int indexB2 = 6;
    /**
     * indexB4 through indexK4 count from 0 to 9, and a second count starts again at 0 with
     * indexM4. Two fields with equal values, such as indexB4 and indexM4, therefore need not point
     * into the same array.
     */
    public static int indexB4 = 0;
    public static int indexB6 = 4;
    public static int indexB7 = 40;
    public static int indexC = 8;
    public static int indexC0 = 6;
    public static int indexC2 = 7;
    public static int indexC4 = 1;
    /**
     * indexC5 through indexL5 count from 0 to 9, one per letter.
     */
    public static int indexC5 = 0;
    public static int indexC6 = 5;
    public static int indexC7 = 41;
    public static int indexD = 9;
    public static int indexD0 = 7;
    public static int indexD2 = 8;
    /**
     * indexD3, indexG3, indexK3, indexO3 and indexT3 are each 0, and each one opens a short run of
     * consecutive values in the fields that follow it.
     */
    public static int indexD3 = 0;
    public static int indexD4 = 2;
    public static int indexD5 = 1;
    public static int indexD6 = 6;
    public static int indexD7 = 42;
    public static int indexE = 10;
    public static int indexE0 = 8;
    public static int indexE2 = 9;
    public static int indexE3 = 1;
    public static int indexE4 = 3;
    public static int indexE5 = 2;
    public static int indexE6 = 7;
    public static int indexE7 = 43;
    public static int indexF = 11;
    public static int indexF0 = 9;
    public static int indexF2 = 10;
    public static int indexF4 = 4;
    public static int indexF5 = 3;
    public static int indexF6 = 8;
    public static int indexF7 = 44;
    public static int indexG = 12;
    public static int indexG0 = 10;
    public static int indexG2 = 11;
    public static int indexG3 = 0;
    public static int indexG4 = 5;
    public static int indexG5 = 4;
    public static int indexG6 = 9;
    public static int indexG7 = 45;
    public static int indexH = 13;
    public static int indexH0 = 11;
    public static int indexH2 = 12;
    public static int indexH3 = 1;
    public static int indexH4 = 6;
    public static int indexH5 = 5;
    public static int indexH6 = 10;
    public static int indexH7 = 46;
    public static int indexI = 14;
    public static int indexI0 = 12;
    public static int indexI2 = 13;
    public static int indexI4 = 7;
    public static int indexI5 = 6;
    public static int indexI6 = 12;
    public static int indexI7 = 47;
    public static int indexJ = 15;
    public static int indexJ0 = 13;
    public static int indexJ1 = 0;
    public static int indexJ2 = 14;
    public static int indexJ4 = 8;
    public static int indexJ5 = 7;
    public static int indexJ6 = 14;
    public static int indexJ7 = 48;
    public static int indexK = 16;
    public static int indexK0 = 14;
    public static int indexK1 = 1;
    public static int indexK2 = 15;
    public static int indexK3 = 0;
    public static int indexK4 = 9;
    public static int indexK5 = 8;
    public static int indexK7 = 49;
    public static int indexL = 17;
    public static int indexL0 = 15;
    public static int indexL2 = 16;
    public static int indexL3 = 1;
    public static int indexL5 = 9;
    public static int indexL6 = 0;
    public static int indexL7 = 50;
    public static int indexM = 18;
    public static int indexM0 = 16;
    public static int indexM2 = 19;
    public static int indexM3 = 2;
    public static int indexM4 = 0;
    public static int indexM7 = 51;
    public static int indexN = 19;
    public static int indexN0 = 17;
    public static int indexN1 = 0;
    public static int indexN2 = 20;
    public static int indexN4 = 1;
    public static int indexN6 = 0;
    public static int indexN7 = 52;
    public static int indexO = 20;
    public static int indexO0 = 18;
    public static int indexO2 = 21;
    public static int indexO3 = 0;
    public static int indexO4 = 2;
    public static int indexO6 = 1;
    public static int indexO7 = 53;
    public static int indexP = 21;
    public static int indexP0 = 19;
    public static int indexP3 = 1;
    public static int indexP4 = 3;
    public static int indexP6 = 2;
    public static int indexP7 = 54;
    public static int indexQ0 = 20;
    public static int indexQ2 = 0;
    public static int indexQ3 = 2;
    public static int indexQ4 = 4;
    public static int indexQ6 = 3;
    public static int indexQ7 = 55;
    public static int indexR0 = 21;
    public static int indexR2 = 1;
    public static int indexR4 = 5;
    public static int indexR6 = 4;
    public static int indexR7 = 56;
    public static int indexS0 = 22;
    public static int indexS1 = 0;
    public static int indexS2 = 2;
    public static int indexS4 = 6;
    public static int indexS6 = 5;
    public static int indexS7 = 57;
    public static int indexT0 = 23;
    public static int indexT1 = 1;
    public static int indexT2 = 3;
    public static int indexT3 = 0;
    public static int indexT4 = 9;
    public static int indexT6 = 6;
    public static int indexT7 = 58;
    /**
     * indexU through indexZ hold 0 to 5, and indexA through indexP go on from 6 to 21. The numeric
     * order of this group therefore starts at U, so checking which positions are taken means
     * sorting by value, not by name.
     */
    public static int indexU = 0;
    public static int indexU0 = 24;
    public static int indexU1 = 2;
    public static int indexU3 = 1;
    public static int indexU4 = 10;
    public static int indexU6 = 7;
    public static int indexU7 = 59;
    public static int indexV = 1;
    public static int indexV0 = 25;
    public static int indexV2 = 1;
    public static int indexV3 = 2;
    public static int indexV5 = 0;
    public static int indexV6 = 8;
    /**
     * indexV7 through indexZ7 hold 62 to 66, and indexLowerA8 through indexLowerE8 continue from
     * 67 to 71.
     */
    public static int indexV7 = 62;
    public static int indexW = 2;
    public static int indexW0 = 26;
    public static int indexW2 = 2;
    public static int indexW3 = 3;
    public static int indexW4 = 2;
    public static int indexW5 = 1;
    public static int indexW6 = 9;
    public static int indexW7 = 63;
    public static int indexX = 3;
    public static int indexX0 = 27;
    public static int indexX2 = 3;
    public static int indexX3 = 4;
    public static int indexX4 = 3;
    public static int indexX5 = 2;
    public static int indexX6 = 10;
    public static int indexX7 = 64;
    public static int indexY = 4;
    public static int indexY0 = 28;
    public static int indexY2 = 4;
    public static int indexY4 = 4;
    public static int indexY5 = 3;
    public static int indexY6 = 11;
    public static int indexY7 = 65;
    public static int indexZ = 5;
    public static int indexZ0 = 29;
    public static int indexZ2 = 6;
    public static int indexZ4 = 5;
    public static int indexZ5 = 4;
    public static int indexZ6 = 12;
    public static int indexZ7 = 66;
    /**
     * indexLowerA0 through indexLowerP0 rise by one from 6 to 21.
     */
    public static int indexLowerA0 = 6;
    public static int indexLowerA1 = 30;
    public static int indexLowerA3 = 7;
    public static int indexLowerA5 = 6;
    public static int indexLowerA6 = 5;
    /**
     * indexLowerA7 to indexLowerZ7 hold 13 to 38, one per letter, and indexA7 continues at 39.
     * These two name groups form a single unbroken run from 13 to 59.
     */
    public static int indexLowerA7 = 13;
    public static int indexLowerA8 = 67;
    public static int indexLowerB0 = 7;
    public static int indexLowerB1 = 31;
    public static int indexLowerB3 = 8;
    public static int indexLowerB6 = 6;
    public static int indexLowerB7 = 14;
    public static int indexLowerB8 = 68;
    public static int indexLowerC0 = 8;
    public static int indexLowerC1 = 32;
    public static int indexLowerC3 = 9;
    public static int indexLowerC5 = 0;
    public static int indexLowerC6 = 7;
    public static int indexLowerC7 = 15;
    public static int indexLowerC8 = 69;
    public static int indexLowerD0 = 9;
    public static int indexLowerD1 = 33;
    public static int indexLowerD5 = 2;
    public static int indexLowerD6 = 8;
    public static int indexLowerD7 = 16;
    public static int indexLowerD8 = 70;
    public static int indexLowerE0 = 10;
    public static int indexLowerE1 = 34;
    public static int indexLowerE3 = 0;
    public static int indexLowerE5 = 3;
    public static int indexLowerE6 = 9;
    public static int indexLowerE7 = 17;
    public static int indexLowerE8 = 71;
    public static int indexLowerF0 = 11;
    public static int indexLowerF1 = 35;
    public static int indexLowerF3 = 1;
    public static int indexLowerF5 = 4;
    public static int indexLowerF6 = 10;
    public static int indexLowerF7 = 18;
    public static int indexLowerG0 = 12;
    public static int indexLowerG1 = 36;
    public static int indexLowerG3 = 2;
    public static int indexLowerG5 = 5;
    public static int indexLowerG6 = 11;
    public static int indexLowerG7 = 19;
    /**
     * indexLowerG8 to indexLowerI8 hold 0 to 2. A separate count from indexLowerL8 to indexLowerS8
     * holds 0 to 7.
     */
    public static int indexLowerG8 = 0;
    public static int indexLowerH0 = 13;
    public static int indexLowerH1 = 37;
    public static int indexLowerH3 = 3;
    public static int indexLowerH5 = 6;
    public static int indexLowerH6 = 12;
    public static int indexLowerH7 = 20;
    public static int indexLowerH8 = 1;
    public static int indexLowerI0 = 14;
    public static int indexLowerI1 = 39;
    public static int indexLowerI3 = 4;
    public static int indexLowerI5 = 7;
    public static int indexLowerI6 = 13;
    public static int indexLowerI7 = 21;
    public static int indexLowerI8 = 2;
    public static int indexLowerJ0 = 15;
    public static int indexLowerJ1 = 40;
    public static int indexLowerJ3 = 5;
    public static int indexLowerJ5 = 8;
    public static int indexLowerJ6 = 14;
    public static int indexLowerJ7 = 22;
    public static int indexLowerK0 = 16;
    public static int indexLowerK1 = 41;
    public static int indexLowerK3 = 6;
    public static int indexLowerK5 = 9;
    public static int indexLowerK6 = 15;
    public static int indexLowerK7 = 23;
    public static int indexLowerL0 = 17;
    public static int indexLowerL3 = 7;
    public static int indexLowerL5 = 10;
    public static int indexLowerL6 = 16;
    public static int indexLowerL7 = 24;
    public static int indexLowerL8 = 0;
    public static int indexLowerM0 = 18;
    public static int indexLowerM3 = 8;
    public static int indexLowerM5 = 11;
    public static int indexLowerM6 = 17;
    public static int indexLowerM7 = 25;
    public static int indexLowerM8 = 1;
    public static int indexLowerN0 = 19;
    public static int indexLowerN3 = 9;
    public static int indexLowerN5 = 12;
    public static int indexLowerN6 = 18;
    public static int indexLowerN7 = 26;
    public static int indexLowerN8 = 2;
    public static int indexLowerO0 = 20;
    public static int indexLowerO1 = 0;
    public static int indexLowerO2 = 0;
    public static int indexLowerO5 = 13;
    public static int indexLowerO6 = 19;
    public static int indexLowerO7 = 27;
    public static int indexLowerO8 = 3;
    public static int indexLowerP0 = 21;
    public static int indexLowerP1 = 1;
    public static int indexLowerP2 = 1;
    public static int indexLowerP5 = 14;
    public static int indexLowerP6 = 20;
    public static int indexLowerP7 = 28;
    public static int indexLowerP8 = 4;
    public static int indexLowerQ0 = 23;
    public static int indexLowerQ2 = 2;
    public static int indexLowerQ3 = 0;
    public static int indexLowerQ5 = 15;
    public static int indexLowerQ6 = 21;
    public static int indexLowerQ7 = 29;
    public static int indexLowerQ8 = 5;
    public static int indexLowerR1 = 0;
    public static int indexLowerR2 = 3;
    public static int indexLowerR3 = 1;
    public static int indexLowerR4 = 0;
    public static int indexLowerR5 = 16;
    public static int indexLowerR6 = 22;
    public static int indexLowerR7 = 30;
    public static int indexLowerR8 = 6;
    public static int indexLowerS1 = 1;
    public static int indexLowerS2 = 4;
    public static int indexLowerS3 = 2;
    public static int indexLowerS5 = 17;
    public static int indexLowerS6 = 23;
    public static int indexLowerS7 = 31;
    public static int indexLowerS8 = 7;
    public static int indexLowerT1 = 2;
    public static int indexLowerT2 = 5;
    public static int indexLowerT3 = 3;
    public static int indexLowerT5 = 18;
    public static int indexLowerT6 = 24;
    public static int indexLowerT7 = 32;
    /**
     * indexLowerU through indexLowerZ repeat the values 0 to 5 of indexU through indexZ. They are
     * separate fields, so assigning one leaves its twin unchanged.
     */
    public static int indexLowerU = 0;
    public static int indexLowerU3 = 4;
    public static int indexLowerU5 = 19;
    public static int indexLowerU6 = 25;
    public static int indexLowerU7 = 33;
    public static int indexLowerV = 1;
    public static int indexLowerV2 = 0;
    public static int indexLowerV3 = 6;
    public static int indexLowerV5 = 20;
    public static int indexLowerV6 = 26;
    public static int indexLowerV7 = 34;
    public static int indexLowerW = 2;
    public static int indexLowerW0 = 0;
    public static int indexLowerW2 = 1;
    public static int indexLowerW3 = 7;
    public static int indexLowerW5 = 21;
    public static int indexLowerW7 = 35;
    public static int indexLowerX = 3;
    public static int indexLowerX0 = 1;
    public static int indexLowerX2 = 2;
    public static int indexLowerX3 = 8;
    public static int indexLowerX4 = 0;
    public static int indexLowerX5 = 22;
    public static int indexLowerX6 = 0;
    public static int indexLowerX7 = 36;
    public static int indexLowerY = 4;
    public static int indexLowerY0 = 2;
    public static int indexLowerY2 = 3;
    public static int indexLowerY3 = 9;
    public static int indexLowerY5 = 23;
    public static int indexLowerY6 = 1;
    public static int indexLowerY7 = 37;
    public static int indexLowerZ = 5;
    public static int indexLowerZ0 = 3;
    public static int indexLowerZ2 = 4;
    public static int indexLowerZ3 = 10;
    public static int indexLowerZ5 = 24;
    public static int indexLowerZ6 = 2;
    public static int indexLowerZ7 = 38;
    /**
     * Twenty-nine ids, so valid positions are 0 to 28. 2130969076 sits at position 12 here, but
     * the same id is at 3 in attrIdsK, 0 in attrIdsG1 and 1 in attrIdsH1. A position is only
     * meaningful together with the array it was taken for.
     */
    public static int[] attrIdsA =  new int[] {2130968666, 2130968673, 2130968674, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968979, 2130969019, 2130969020, 2130969076, 2130969276, 2130969284, 2130969293, 2130969294, 2130969299, 2130969326, 2130969353, 2130969494, 2130969660, 2130969776, 2130969796, 2130969797, 2130970040, 2130970044, 2130970193, 2130970207};
    /**
     * A single id, so 0 is its only valid position. Each array initializer creates its own array
     * object, and every reader of this field shares that one object, so a write to an element is
     * seen by all of them. 16842931 also opens attrIdsD1, attrIdsLowerI2 and attrIdsLowerK4.
     */
    public static int[] attrIdsB =  new int[] {16842931};
    /**
     * 16843071 is also the first id of attrIdsLowerT0, so position 0 of either array returns the
     * same number.
     */
    public static int[] attrIdsC =  new int[] {16843071};
    /**
     * Empty, with length 0. A loop over it runs no times, and any indexed read, even at 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int[] attrIdsD =  new int[] {};
    /**
     * Six ids. The first two match positions 0 and 1 of attrIdsA, yet 2130969276 is at 3 here and
     * at 13 there, and 2130970207 is at 5 here and 28 there. One index cannot serve both arrays.
     */
    public static int[] attrIdsE =  new int[] {2130968666, 2130968673, 2130968847, 2130969276, 2130970044, 2130970207};
    public static int[] attrIdsF =  new int[] {2130969110, 2130969334};
    public static int[] attrIdsG =  new int[] {16842994, 2130968757, 2130968760, 2130969483, 2130969484, 2130969654, 2130969943, 2130969964};
    /**
     * Six ids, with the same values in the same order as attrIdsO5. The two are separate arrays,
     * so an element written in one is not seen in the other.
     */
    public static int[] attrIdsH =  new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is at position 1 here but at position 0 in both attrIdsJ and attrIdsP5.
     */
    public static int[] attrIdsI =  new int[] {16842960, 16843161};
    public static int[] attrIdsJ =  new int[] {16843161, 16843849, 16843850, 16843851};
    /**
     * Nine ids, positions 0 to 8, with 2130969076 at position 3.
     */
    public static int[] attrIdsK =  new int[] {16842964, 16843919, 16844096, 2130969076, 2130969111, 2130969472, 2130969473, 2130969474, 2130970028};
    public static int[] attrIdsL =  new int[] {2130970019, 2130970020, 2130970024, 2130970025};
    public static int[] attrIdsM =  new int[] {2130969463, 2130969464, 2130969465};
    /**
     * Like attrIdsD this has length 0, so code reading it must check the length before indexing.
     */
    public static int[] attrIdsN =  new int[] {};
    public static int[] attrIdsO =  new int[] {16843033, 2130970008, 2130970190, 2130970191};
    public static int[] attrIdsP =  new int[] {16843074, 2130970182, 2130970183, 2130970184};
    public static int[] attrIdsQ =  new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-two ids, positions 0 to 21. Its first id, 16842804, is also first in attrIdsQ,
     * attrIdsN3, attrIdsLowerV0, attrIdsLowerY4, attrIdsLowerZ4, attrIdsLowerF8 and
     * attrIdsLowerK8. Position 0 returns the same number across these eight arrays.
     */
    public static int[] attrIdsR =  new int[] {16842804, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130969055, 2130969056, 2130969057, 2130969058, 2130969060, 2130969061, 2130969062, 2130969063, 2130969080, 2130969150, 2130969192, 2130969203, 2130969383, 2130969476, 2130970097, 2130970152};
    /**
     * Holds more than a hundred ids, so even index 71, the largest value declared above, falls
     * inside it.
     */
    public static int[] attrIdsS =  new int[] {16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968619, 2130968625, 2130968626, 2130968627, 2130968628, 2130968656, 2130968718, 2130968749, 2130968750, 2130968751, 2130968752, 2130968753, 2130968762, 2130968763, 2130968793, 2130968804, 2130968861, 2130968862, 2130968863, 2130968865, 2130968866, 2130968867, 2130968868, 2130968893, 2130968895, 2130968917, 2130968949, 2130969010, 2130969015, 2130969016, 2130969025, 2130969030, 2130969067, 2130969068, 2130969072, 2130969073, 2130969075, 2130969293, 2130969313, 2130969479, 2130969480, 2130969481, 2130969482, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493, 2130969705, 2130969706, 2130969707, 2130969775, 2130969777, 2130969804, 2130969806, 2130969807, 2130969808, 2130969872, 2130969878, 2130969880, 2130969881, 2130969996, 2130969997, 2130970060, 2130970120, 2130970122, 2130970123, 2130970124, 2130970126, 2130970127, 2130970128, 2130970129, 2130970140, 2130970141, 2130970210, 2130970211, 2130970213, 2130970214, 2130970259, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286};
    /**
     * Twenty-two ids, the same length as attrIdsR. Equal lengths do not make a position mean the
     * same thing in both, since the ids at each position differ.
     */
    public static int[] attrIdsT =  new int[] {2130968667, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130969296, 2130969297, 2130969551, 2130969668, 2130969672, 2130970256, 2130970257};
    public static int[] attrIdsQUpper =  new int[] {16843065, 2130969281, 2130969327, 2130969598, 2130969932, 2130969934, 2130970223, 2130970226, 2130970231};
    /**
     * Seventeen ids. 2130969076 is at 2, and 2130969698, 2130969700 and 2130969701 fill positions
     * 13 to 15. The same three ids sit at 17 to 19 in attrIdsTUpper and at 3 to 5 in
     * attrIdsLowerA2.
     */
    public static int[] attrIdsRUpper =  new int[] {2130968623, 2130968675, 2130969076, 2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969285, 2130969593, 2130969659, 2130969698, 2130969700, 2130969701, 2130969825};
    public static int[] attrIdsSUpper =  new int[] {16843072, 2130968924, 2130969347};
    /**
     * Twenty-four ids, positions 0 to 23. Positions 14 to 20 hold the same seven ids, in the same
     * order, as the whole of attrIdsLowerA2, so position p there matches position p + 14 here. For
     * example, 2130969704 is at 6 in attrIdsLowerA2 and at 20 here.
     */
    public static int[] attrIdsTUpper =  new int[] {16843039, 16843040, 16843840, 2130968675, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130969213, 2130969500, 2130969501, 2130969502, 2130969698, 2130969700, 2130969701, 2130969704, 2130969898, 2130969906, 2130969931};
    public static int[] attrIdsLowerR0 =  new int[] {2130968634};
    public static int[] attrIdsLowerS0 =  new int[] {2130969803, 2130969929};
    /**
     * Thirteen ids, positions 0 to 12. 16843072 is at 1 here, right after 16843071 at 0.
     */
    public static int[] attrIdsLowerT0 =  new int[] {16843071, 16843072, 2130968767, 2130968768, 2130968769, 2130968772, 2130968773, 2130968775, 2130968940, 2130968941, 2130968943, 2130968944, 2130968946};
    public static int[] attrIdsLowerU0 =  new int[] {16843016, 2130968790, 2130968791, 2130968792};
    /**
     * Forty-two ids, so valid positions run 0 to 41. 2130969898 and 2130969906 sit side by side
     * near the end.
     */
    public static int[] attrIdsLowerV0 =  new int[] {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968796, 2130968797, 2130968801, 2130968802, 2130968805, 2130968806, 2130968807, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968820, 2130968821, 2130968822, 2130968824, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130969095, 2130969282, 2130969300, 2130969305, 2130969841, 2130969898, 2130969906, 2130969939, 2130970142, 2130970157};
    public static int[] attrIdsLowerL1 =  new int[] {2130968795, 2130968816, 2130968817, 2130968818, 2130969884, 2130969965, 2130969967};
    public static int[] attrIdsLowerM1 =  new int[] {2130969328, 2130969330, 2130969331};
    public static int[] attrIdsLowerN1 =  new int[] {2130968836, 2130968839};
    public static int[] attrIdsLowerQ1 =  new int[] {2130968837, 2130969531, 2130969885};
    /**
     * Twenty-four ids, positions 0 to 23, the same length as attrIdsTUpper.
     */
    public static int[] attrIdsLowerU1 =  new int[] {2130968852, 2130968853, 2130968854, 2130968947, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969130, 2130969205, 2130969555, 2130969856, 2130969858, 2130970029, 2130970193, 2130970195, 2130970196, 2130970203, 2130970206, 2130970209};
    public static int[] attrIdsLowerV1 =  new int[] {2130969393, 2130969394};
    /**
     * 16843173 is at position 0 here and in attrIdsY1, but at position 2 in attrIdsLowerH4.
     */
    public static int[] attrIdsLowerW1 =  new int[] {16843173, 16843551, 16844359, 2130968635, 2130969379};
    public static int[] attrIdsLowerX1 =  new int[] {16843015, 2130968754, 2130968764, 2130968765};
    /**
     * Its first thirteen ids match the first thirteen of attrIdsB1. attrIdsB1 then has 16843189
     * and 16843190, which this array lacks, so 16843551 is at 13 here but at 15 there. The array
     * holds well over seventy ids, so index 71 is in range.
     */
    public static int[] attrIdsLowerY1 =  new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968642, 2130968695, 2130968696, 2130968697, 2130968788, 2130968929, 2130968930, 2130969054, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969268, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969442, 2130969443, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969456, 2130969468, 2130969648, 2130969649, 2130969713, 2130969740, 2130969773, 2130969798, 2130969799, 2130969800, 2130970234, 2130970236, 2130970238, 2130970264};
    /**
     * More than a hundred ids, in ascending order, ending at 2130969468. That gives room for every
     * index value declared above.
     */
    public static int[] attrIdsLowerZ1 =  new int[] {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968695, 2130968696, 2130968697, 2130968788, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968926, 2130968929, 2130968930, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969268, 2130969386, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969442, 2130969443, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969456, 2130969461, 2130969468};
    public static int[] attrIdsA1 =  new int[] {2130968932, 2130969745};
    /**
     * Because 16843189 and 16843190 take positions 13 and 14, the ids right after them, 16843551
     * to 16843560, sit two places later here than in attrIdsLowerY1.
     */
    public static int[] attrIdsB1 =  new int[] {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968639, 2130968642, 2130968695, 2130968696, 2130968697, 2130968788, 2130968925, 2130968929, 2130968930, 2130969005, 2130969054, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969268, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969437, 2130969438, 2130969439, 2130969440, 2130969442, 2130969443, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969456, 2130969468, 2130969648, 2130969649, 2130969713, 2130969740, 2130969773, 2130969800, 2130970236, 2130970238};
    public static int[] attrIdsC1 =  new int[] {2130969378, 2130970027};
    public static int[] attrIdsD1 =  new int[] {16842931, 2130969390, 2130969391, 2130969392, 2130969441, 2130969454, 2130969455};
    public static int[] attrIdsE1 =  new int[] {2130968654, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968980, 2130968981, 2130968982, 2130969595};
    public static int[] attrIdsF1 =  new int[] {2130968650, 2130968652, 2130968692, 2130968860, 2130969059, 2130969212, 2130969995, 2130970163};
    /**
     * Its only id is 2130969076, so position 0 gives the same number as position 12 of attrIdsA or
     * position 3 of attrIdsK.
     */
    public static int[] attrIdsG1 =  new int[] {2130969076};
    /**
     * Seven ids, with 2130969076 at position 1.
     */
    public static int[] attrIdsH1 =  new int[] {2130968851, 2130969076, 2130969121, 2130969122, 2130969282, 2130969939, 2130969953};
    public static int[] attrIdsI1 =  new int[] {2130968699, 2130968700};
    /**
     * Seventeen ids, with 2130969076 at position 4. 16842766 opens this array and also attrIdsP2,
     * attrIdsY3, attrIdsLowerB5 and attrIdsM6. In attrIdsZ3 it is at position 1, behind 16842754.
     */
    public static int[] attrIdsL1 =  new int[] {16842766, 2130968675, 2130968676, 2130968717, 2130969076, 2130969095, 2130969139, 2130969140, 2130969282, 2130969298, 2130969553, 2130969793, 2130969841, 2130969898, 2130969906, 2130969939, 2130970247};
    /**
     * Its only id, 2130968699, is also position 0 of attrIdsI1, so index 0 reads the same value
     * from either array.
     */
    public static int[] attrIdsM1 =  new int[] {2130968699};
    public static int[] attrIdsO1 =  new int[] {2130969364, 2130969477};
    /**
     * Eight consecutive ids from 2130969193, so here each id equals 2130969193 plus its position;
     * position 7 gives 2130969200.
     */
    public static int[] attrIdsP1 =  new int[] {2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200};
    public static int[] attrIdsQ1 =  new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969191, 2130969202, 2130969203, 2130969204, 2130970243};
    public static int[] attrIdsR1 =  new int[] {16843017, 16843264, 2130969207};
    public static int[] attrIdsV1 =  new int[] {16842755, 16842960, 16842961};
    /**
     * Holds the ids at positions 0 and 2 of attrIdsV1 without the one between. 16842961 is
     * therefore read at 1 here but at 2 there.
     */
    public static int[] attrIdsW1 =  new int[] {16842755, 16842961};
    public static int[] attrIdsX1 =  new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] attrIdsY1 =  new int[] {16843173, 16844052};
    public static int[] attrIdsZ1 =  new int[] {2130968637, 2130968714, 2130968736, 2130968948, 2130968970, 2130969320, 2130969321, 2130969322, 2130969323, 2130969693, 2130969843, 2130969844, 2130969853, 2130970268};
    public static int[] attrIdsLowerA2 =  new int[] {2130969500, 2130969501, 2130969502, 2130969698, 2130969700, 2130969701, 2130969704};
    /**
     * Nineteen ids, positions 0 to 18. 16843552 and 16843553 sit at positions 1 and 2, and
     * attrIdsLowerC2 and attrIdsLowerE2 lack them. So 16843554 is at 3 here but at 1 in those two
     * arrays.
     */
    public static int[] attrIdsLowerB2 =  new int[] {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968972, 2130969209, 2130969648, 2130969650, 2130970234, 2130970236, 2130970238};
    public static int[] attrIdsLowerC2 =  new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968972, 2130969209, 2130969648, 2130969650, 2130970236, 2130970238, 2130970270, 2130970271, 2130970272, 2130970273, 2130970274};
    public static int[] attrIdsLowerD2 =  new int[] {2130968972, 2130969054, 2130969209, 2130969376, 2130969650, 2130969713, 2130969717, 2130969718, 2130969719, 2130969720, 2130969968, 2130970236};
    /**
     * Twenty-one ids. It matches attrIdsLowerC2 at positions 0 to 15 and differs only in the last
     * five. This array runs 2130970269 to 2130970273, while attrIdsLowerC2 runs 2130970270 to
     * 2130970274, so 2130970270 is at 17 here and 16 there.
     */
    public static int[] attrIdsLowerE2 =  new int[] {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968972, 2130969209, 2130969648, 2130969650, 2130970236, 2130970238, 2130970269, 2130970270, 2130970271, 2130970272, 2130970273};
    public static int[] attrIdsLowerF2 =  new int[] {2130969209, 2130969650, 2130969651, 2130969652, 2130969673, 2130969675, 2130969676, 2130970240, 2130970241, 2130970242, 2130970261, 2130970262, 2130970263};
    /**
     * Seventy-six ids, positions 0 to 75. Position 71 reads 2130969468, and 2130969429 is absent,
     * so 2130969430 directly follows 2130969428.
     */
    public static int[] attrIdsLowerG2 =  new int[] {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968695, 2130968696, 2130968697, 2130968788, 2130968929, 2130968930, 2130969268, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405, 2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969430, 2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969442, 2130969443, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969456, 2130969468, 2130969552, 2130969557, 2130969597, 2130969601};
    public static int[] attrIdsLowerH2 =  new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130969020, 2130969028, 2130969575, 2130969938};
    public static int[] attrIdsLowerI2 =  new int[] {16842931, 16842996, 16842997, 16843137};
    public static int[] attrIdsLowerJ2 =  new int[] {2130969325, 2130969329};
    public static int[] attrIdsLowerK2 =  new int[] {16843436, 16843437};
    public static int[] attrIdsLowerL2 =  new int[] {2130968668, 2130968669, 2130968670, 2130968671};
    public static int[] attrIdsLowerM2 =  new int[] {2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508};
    public static int[] attrIdsLowerN2 =  new int[] {16843296, 16843916, 2130969960, 2130969961, 2130969962, 2130969963};
    /**
     * Twenty-two ids, with 2130969076 at position 9 and 16843191 to 16843194 at positions 1 to 4.
     */
    public static int[] attrIdsLowerU2 =  new int[] {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968675, 2130968676, 2130968958, 2130969076, 2130969299, 2130969301, 2130969302, 2130969303, 2130969306, 2130969307, 2130969841, 2130969898, 2130969906, 2130970030, 2130970033, 2130970208};
    public static int[] attrIdsP2 =  new int[] {16842766, 2130968794, 2130969884, 2130969967};
    public static int[] attrIdsU2 =  new int[] {16843277, 2130968984, 2130968985, 2130968986, 2130968987, 2130969666, 2130969805, 2130970287, 2130970288, 2130970289};
    /**
     * Its first four ids are the ones at positions 1 to 4 of attrIdsLowerU2, so for those ids a
     * position here is one less than the same id's position there.
     */
    public static int[] attrIdsLowerD3 =  new int[] {16843191, 16843192, 16843193, 16843194, 2130969345, 2130969357, 2130969358, 2130969365, 2130969366, 2130969370};
    public static int[] attrIdsLowerO3 =  new int[] {16843237, 2130968771, 2130968796, 2130968798, 2130968799, 2130968800, 2130968801, 2130969841, 2130969898, 2130969906, 2130970021, 2130970030, 2130970033};
    /**
     * Eleven ids. 16843015 and 2130968754 are at 0 and 1, as in attrIdsLowerX1. But 2130968764 is
     * at 5 here, at 2 in attrIdsLowerX1 and at 0 in attrIdsC3. 2130970250 at the end also fills
     * attrIdsS5.
     */
    public static int[] attrIdsLowerP3 =  new int[] {16843015, 2130968754, 2130968756, 2130968758, 2130968759, 2130968764, 2130968787, 2130968803, 2130969099, 2130969107, 2130970250};
    public static int[] attrIdsA3 =  new int[] {2130970022, 2130970023};
    public static int[] attrIdsB3 =  new int[] {2130969021, 2130969026, 2130969027, 2130969029, 2130969384};
    public static int[] attrIdsC3 =  new int[] {2130968764, 2130970250};
    /**
     * Only 2130969898 and 2130969906. The same pair recurs, adjacent and in this order, in
     * attrIdsTUpper, attrIdsL1, attrIdsLowerU2, attrIdsL4, attrIdsV4 and attrIdsB5, each time at a
     * different offset.
     */
    public static int[] attrIdsF3 =  new int[] {2130969898, 2130969906};
    public static int[] attrIdsI3 =  new int[] {2130970166, 2130970167, 2130970168, 2130970227, 2130970228, 2130970229};
    public static int[] attrIdsJ3 =  new int[] {16843958, 16844159, 2130969476};
    /**
     * Shares its last two ids with attrIdsJ3 at the same positions, 1 and 2. Only position 0
     * differs: 16842804 here against 16843958 there.
     */
    public static int[] attrIdsN3 =  new int[] {16842804, 16844159, 2130969476};
    public static int[] attrIdsR3 =  new int[] {2130968838, 2130969377};
    public static int[] attrIdsS3 =  new int[] {2130969495, 2130969497, 2130969659, 2130970041, 2130970194};
    public static int[] attrIdsY3 =  new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three ids, positions 0 to 22.
     */
    public static int[] attrIdsZ3 =  new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968636, 2130968933, 2130969306, 2130969307, 2130969671, 2130969933, 2130970216};
    public static int[] attrIdsLowerA4 =  new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969792, 2130970034};
    /**
     * Six consecutive ids, so each equals 2130969602 plus its position; position 5 gives
     * 2130969607.
     */
    public static int[] attrIdsLowerB4 =  new int[] {2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607};
    public static int[] attrIdsLowerC4 =  new int[] {2130968639, 2130968642, 2130969054, 2130969647, 2130969649, 2130969713, 2130969798, 2130969799, 2130969800, 2130970236};
    public static int[] attrIdsLowerD4 =  new int[] {2130969674, 2130969677};
    public static int[] attrIdsLowerE4 =  new int[] {2130968646, 2130968971, 2130969386, 2130969608, 2130969648, 2130969940};
    public static int[] attrIdsLowerF4 =  new int[] {2130968990, 2130969387};
    public static int[] attrIdsLowerG4 =  new int[] {2130970094, 2130970095, 2130970096};
    public static int[] attrIdsLowerH4 =  new int[] {16843093, 16843097, 16843173, 2130969499, 2130969898};
    /**
     * Fourteen ids, with 2130969076 at position 1.
     */
    public static int[] attrIdsLowerI4 =  new int[] {2130968675, 2130969076, 2130969343, 2130969344, 2130969349, 2130969350, 2130969354, 2130969355, 2130969356, 2130969368, 2130969369, 2130969370, 2130969382, 2130969592};
    public static int[] attrIdsLowerJ4 =  new int[] {2130969272, 2130969352, 2130969594, 2130969698, 2130969704};
    /**
     * Thirty-five ids, positions 0 to 34, with 2130969076 at position 8.
     */
    public static int[] attrIdsLowerK4 =  new int[] {16842931, 16842964, 16842973, 16843039, 2130968720, 2130969026, 2130969027, 2130969065, 2130969076, 2130969272, 2130969344, 2130969346, 2130969348, 2130969349, 2130969350, 2130969351, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360, 2130969361, 2130969362, 2130969363, 2130969367, 2130969370, 2130969371, 2130969592, 2130969898, 2130969906, 2130970035, 2130970036, 2130970037, 2130970038, 2130970217};
    public static int[] attrIdsLowerL4 =  new int[] {2130968835, 2130970093};
    public static int[] attrIdsLowerM4 =  new int[] {2130968655, 2130969051, 2130969052, 2130969053, 2130969475, 2130969548, 2130969556, 2130969653, 2130969664, 2130969679, 2130969842, 2130970003, 2130970004, 2130970005, 2130970006, 2130970007, 2130970218, 2130970219, 2130970220};
    public static int[] attrIdsLowerN4 =  new int[] {16843126, 16843465, 2130969692};
    public static int[] attrIdsLowerO4 =  new int[] {2130970018};
    public static int[] attrIdsLowerP4 =  new int[] {16842972, 16843551, 2130969429, 2130969648, 2130970264};
    /**
     * Its only id, 2130969531, is also position 1 of attrIdsLowerQ1.
     */
    public static int[] attrIdsLowerQ4 =  new int[] {2130969531};
    public static int[] attrIdsLowerS4 =  new int[] {2130969599, 2130970254};
    public static int[] attrIdsLowerT4 =  new int[] {2130969697, 2130969703};
    public static int[] attrIdsLowerU4 =  new int[] {16842948, 16842987, 16842993, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969388, 2130969838, 2130969994, 2130970009};
    public static int[] attrIdsLowerV4 =  new int[] {2130969336};
    public static int[] attrIdsLowerW4 =  new int[] {2130968706};
    /**
     * Twelve ids, with 2130969076 at position 5.
     */
    public static int[] attrIdsLowerY4 =  new int[] {16842804, 16843087, 16843088, 2130968991, 2130968993, 2130969076, 2130969206, 2130969283, 2130969659, 2130970030, 2130970033, 2130970192};
    /**
     * Twenty-seven ids, positions 0 to 26.
     */
    public static int[] attrIdsLowerZ4 =  new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968640, 2130968641, 2130968658, 2130968840, 2130968923, 2130968992, 2130969214, 2130969272, 2130969283, 2130969308, 2130969385, 2130969801, 2130969802, 2130969864, 2130969865, 2130969871, 2130970039, 2130970050, 2130970249, 2130970265};
    public static int[] attrIdsA4 =  new int[] {2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968959, 2130968960, 2130968961, 2130968962, 2130968963};
    public static int[] attrIdsL4 =  new int[] {2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130969898, 2130969906, 2130970030, 2130970033};
    public static int[] attrIdsV4 =  new int[] {16843039, 16843040, 16843840, 2130968675, 2130968701, 2130968952, 2130969898, 2130969906};
    /**
     * Twenty-five ids, positions 0 to 24.
     */
    public static int[] attrIdsLowerB5 =  new int[] {16842766, 16842788, 16843078, 16843486, 16843487, 2130969269, 2130969270, 2130969380, 2130969381, 2130969600, 2130970164, 2130970165, 2130970169, 2130970170, 2130970171, 2130970179, 2130970180, 2130970181, 2130970185, 2130970186, 2130970187, 2130970223, 2130970224, 2130970225, 2130970230};
    public static int[] attrIdsA5 =  new int[] {2130969991, 2130969992, 2130969993};
    /**
     * Ten ids, with 2130969076 at position 6, and the pair 2130969898 and 2130969906 at 8 and 9.
     */
    public static int[] attrIdsB5 =  new int[] {16843039, 2130968615, 2130968643, 2130968672, 2130968675, 2130968676, 2130969076, 2130969549, 2130969898, 2130969906};
    public static int[] attrIdsM5 =  new int[] {16842930, 16843126, 16843131, 16843362, 2130969776};
    public static int[] attrIdsN5 =  new int[] {16842960, 2130968931};
    /**
     * Any position valid for attrIdsH, 0 to 5, reads the same id here.
     */
    public static int[] attrIdsO5 =  new int[] {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] attrIdsP5 =  new int[] {16843161};
    public static int[] attrIdsQ5 =  new int[] {2130968999};
    public static int[] attrIdsR5 =  new int[] {16843044, 16843045, 16843074, 2130969942, 2130970002, 2130970056, 2130970057, 2130970061, 2130970172, 2130970173, 2130970174, 2130970222, 2130970232, 2130970233};
    public static int[] attrIdsS5 =  new int[] {2130970250};
    public static int[] attrIdsT5 =  new int[] {16842754, 16842994, 16843087};
    /**
     * Twenty-seven ids. Positions 0 to 21 hold consecutive ids from 2130970064, so for them the id
     * equals 2130970064 plus the position, and position 5 gives 2130970069. From 22 on, values are
     * skipped and that sum no longer holds: position 22 holds 2130970087, not 2130970086.
     */
    public static int[] attrIdsU5 =  new int[] {2130970064, 2130970065, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970078, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085, 2130970087, 2130970088, 2130970090, 2130970091, 2130970092};
    public static int[] attrIdsLowerW6 =  new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969192, 2130969203, 2130970097, 2130970152};
    public static int[] attrIdsK6 =  new int[] {2130970147};
    /**
     * Seventy-two ids, positions 0 to 71, exactly enough for the largest index value above. Its
     * last id, 2130970049, is at 71, and any position past that throws.
     */
    public static int[] attrIdsM6 =  new int[] {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968969, 2130969085, 2130969086, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969108, 2130969109, 2130969112, 2130969277, 2130969278, 2130969279, 2130969280, 2130969289, 2130969290, 2130969291, 2130969292, 2130969708, 2130969709, 2130969710, 2130969711, 2130969712, 2130969742, 2130969743, 2130969744, 2130969789, 2130969790, 2130969791, 2130969898, 2130969906, 2130970011, 2130970012, 2130970013, 2130970014, 2130970015, 2130970016, 2130970017, 2130970047, 2130970048, 2130970049};
    public static int[] attrIdsLowerF8 =  new int[] {16842804, 2130969093, 2130969094};
    /**
     * Thirty ids, positions 0 to 29. Positions 3 to 8 of attrIdsA hold the same ids as positions 5
     * to 10 here, so position p there matches p + 2 here.
     */
    public static int[] attrIdsLowerJ8 =  new int[] {16842927, 16843072, 2130968755, 2130968849, 2130968850, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130969494, 2130969496, 2130969550, 2130969592, 2130969657, 2130969658, 2130969776, 2130970040, 2130970042, 2130970043, 2130970193, 2130970197, 2130970198, 2130970199, 2130970200, 2130970201, 2130970202, 2130970204, 2130970205};
    public static int[] attrIdsLowerK8 =  new int[] {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968675};
    /**
     * Positions 0 to 10 hold the ids at positions 1 to 11 of attrIdsLowerB2. 2130970234 then comes
     * at 11 here but at 16 there.
     */
    public static int[] attrIdsLowerT8 =  new int[] {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970234};
    public static int[] attrIdsLowerU8 =  new int[] {16842960, 2130968664, 2130968927, 2130968928, 2130969070, 2130969387, 2130969645, 2130969713, 2130970010, 2130970235, 2130970237};
    public static int[] attrIdsLowerV8 =  new int[] {2130968931, 2130969821, 2130969822, 2130969823, 2130969824};
    public static int[] attrIdsLowerW8 =  new int[] {16842752, 16842970, 2130969699, 2130969702, 2130970162};
    public static int[] attrIdsLowerX8 =  new int[] {16842964, 2130968675, 2130968676};
    /**
     * Its only id, 16842948, is at position 0 in attrIdsLowerY1, attrIdsLowerZ1, attrIdsB1,
     * attrIdsLowerG2 and attrIdsLowerU4, but at position 1 in attrIdsLowerH2.
     */
    public static int[] attrIdsLowerY8 =  new int[] {16842948};
    /**
     * Three ids. 16842994 at position 1 here is also position 0 of attrIdsG and position 1 of
     * attrIdsT5.
     */
    public static int[] attrIdsLowerZ8 =  new int[] {16842960, 16842994, 16842995};
}
