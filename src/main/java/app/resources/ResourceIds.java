/*
 * Holds fixed tables: int arrays of attribute identifiers, and int constants that give positions
 * inside those arrays, so a caller reads an identifier as an array element at a named index
 * instead of a bare number. Every member is a public static final field that is set once when the
 * class is initialized, and nothing here reads or changes them afterwards. The int constants are
 * compile-time constants, so code compiled against them keeps its own copy of each value and sees
 * a change only after it is recompiled, whereas the arrays are fetched from this class at run
 * time. Within each array the values run in ascending numeric order, and an index stays correct
 * only while the entries before it are left as they are.
 */
package app.resources;

/**
 Массивы идентификаторов атрибутов и индексы атрибутов в этих массивах.
 */
public final class ResourceIds {
    
    /**
     * An index constant's type does not tie it to any array, and values repeat across names:
     * RES_A, RES_H and RES_T all hold 5, so the number by itself cannot show which table a caller
     * means to read.
     */
    public static final int RES_A = 5;
    
    /**
     * RES_A0 at 24 follows RES_z0 at 23, so the lowercase and uppercase names ending in 0 form one
     * long run of positions. If an entry were inserted into an array indexed by this run, every
     * later entry would move up by one, and each constant past the insertion point would have to
     * be raised with it, or it would read a neighbouring value without any error.
     */
    public static final int RES_A0 = 24;
    
    /**
     * RES_A2 and RES_D2 both hold 2, while RES_C2 is 1 and RES_E2 is 3, so the values do not
     * follow the alphabetical order of the names.
     */
    public static final int RES_A2 = 2;
    
    /**
     * RES_A5 continues a run with step one up to RES_Z5 at 31. RES_a5, RES_b5 and RES_c5 further
     * down hold 23, 24 and 25, the same positions as RES_R5, RES_S5 and RES_T5.
     */
    public static final int RES_A5 = 6;
    
    /**
     * RES_A6, RES_B6 and RES_C6 hold the highest values in the class, 60 to 62. Reading an array
     * with RES_C6 needs at least 63 entries; on a shorter array the read throws
     * ArrayIndexOutOfBoundsException when it runs, because the compiler does not check array
     * bounds.
     */
    public static final int RES_A6 = 60;
    
    public static final int RES_B = 6;
    
    public static final int RES_B0 = 25;
    
    /**
     * Every name ending in 1 holds 0, 1 or 2, so each one reads one of the first three entries of
     * whatever array it is used with, and that array needs more entries than the value, at least
     * one entry for RES_B1.
     */
    public static final int RES_B1 = 0;
    
    public static final int RES_B5 = 7;
    
    public static final int RES_B6 = 61;
    
    public static final int RES_C0 = 26;
    
    public static final int RES_C1 = 1;
    
    public static final int RES_C2 = 1;
    
    public static final int RES_C5 = 8;
    
    public static final int RES_C6 = 62;
    
    public static final int RES_D = 1;
    
    public static final int RES_D0 = 27;
    
    public static final int RES_D2 = 2;
    
    /**
     * RES_D4 opens a run that climbs by one to RES_Z4 at 22. A separate lowercase run restarts at
     * 0 with RES_a4, so RES_D4 and RES_a4 share the value 0.
     */
    public static final int RES_D4 = 0;
    
    public static final int RES_D5 = 9;
    
    public static final int RES_E = 2;
    
    public static final int RES_E0 = 28;
    
    public static final int RES_E2 = 3;
    
    public static final int RES_E4 = 1;
    
    public static final int RES_E5 = 10;
    
    /**
     * Names ending in 6 fall into a low run, RES_E6 to RES_G6 at 0 to 2, and a high run from
     * RES_a6 at 32 to RES_C6 at 62, which skips 53 and 54 between RES_u6 and RES_v6.
     */
    public static final int RES_E6 = 0;
    
    public static final int RES_F = 3;
    
    public static final int RES_F0 = 29;
    
    public static final int RES_F2 = 4;
    
    public static final int RES_F4 = 2;
    
    public static final int RES_F5 = 11;
    
    public static final int RES_F6 = 1;
    
    public static final int RES_G = 4;
    
    public static final int RES_G0 = 30;
    
    public static final int RES_G1 = 0;
    
    /**
     * RES_G2 jumps from RES_F2 at 4 to 6. No uppercase name before RES_L2 holds 5, and RES_Q2 is
     * the first name ending in 2 that does.
     */
    public static final int RES_G2 = 6;
    
    /**
     * RES_G3, RES_M3 and RES_P3 all hold 0, as do several lowercase names ending in 3. Index 0
     * reads the first element, but it still throws on an empty array such as STYLE_d.
     */
    public static final int RES_G3 = 0;
    
    public static final int RES_G4 = 3;
    
    public static final int RES_G5 = 12;
    
    public static final int RES_G6 = 2;
    
    public static final int RES_H = 5;
    
    public static final int RES_H0 = 31;
    
    public static final int RES_H1 = 1;
    
    public static final int RES_H2 = 7;
    
    public static final int RES_H4 = 4;
    
    public static final int RES_H5 = 13;
    
    public static final int RES_I = 6;
    
    public static final int RES_I0 = 32;
    
    public static final int RES_I1 = 2;
    
    public static final int RES_I2 = 8;
    
    public static final int RES_I4 = 5;
    
    public static final int RES_I5 = 14;
    
    public static final int RES_J = 7;
    
    public static final int RES_J0 = 33;
    
    public static final int RES_J2 = 9;
    
    public static final int RES_J4 = 6;
    
    public static final int RES_J5 = 15;
    
    public static final int RES_K = 8;
    
    public static final int RES_K0 = 34;
    
    public static final int RES_K4 = 7;
    
    public static final int RES_K5 = 16;
    
    public static final int RES_L0 = 35;
    
    /**
     * RES_L2 starts a second run ending in 2 that climbs by one to RES_U2 at 9, overlapping values
     * that RES_C2 to RES_J2 already use.
     */
    public static final int RES_L2 = 0;
    
    public static final int RES_L4 = 8;
    
    public static final int RES_L5 = 17;
    
    public static final int RES_M0 = 36;
    
    public static final int RES_M2 = 1;
    
    public static final int RES_M3 = 0;
    
    public static final int RES_M4 = 9;
    
    public static final int RES_M5 = 18;
    
    public static final int RES_N0 = 37;
    
    public static final int RES_N2 = 2;
    
    public static final int RES_N4 = 10;
    
    public static final int RES_N5 = 19;
    
    /**
     * RES_O starts a run of names without a suffix that climbs by one to RES_Z at 11, repeating
     * the values 1 to 8 that RES_D to RES_K already hold.
     */
    public static final int RES_O = 0;
    
    /**
     * RES_N0 is 37 and RES_O0 is 39, so no constant names position 38 in this run.
     */
    public static final int RES_O0 = 39;
    
    public static final int RES_O2 = 3;
    
    public static final int RES_O4 = 11;
    
    public static final int RES_O5 = 20;
    
    public static final int RES_P = 1;
    
    public static final int RES_P0 = 40;
    
    public static final int RES_P2 = 4;
    
    /**
     * RES_P3 starts a run ending in 3 that climbs by one to RES_Y3 at 9.
     */
    public static final int RES_P3 = 0;
    
    public static final int RES_P4 = 12;
    
    public static final int RES_P5 = 21;
    
    public static final int RES_Q = 2;
    
    public static final int RES_Q0 = 41;
    
    public static final int RES_Q2 = 5;
    
    public static final int RES_Q3 = 1;
    
    public static final int RES_Q4 = 13;
    
    public static final int RES_Q5 = 22;
    
    public static final int RES_R = 3;
    
    public static final int RES_R2 = 6;
    
    public static final int RES_R3 = 2;
    
    public static final int RES_R4 = 14;
    
    public static final int RES_R5 = 23;
    
    public static final int RES_S = 4;
    
    /**
     * A second run of uppercase names ending in 0 restarts here at 0 and reaches RES_Y0 at 6,
     * reusing values that the lowercase run from RES_d0 also holds.
     */
    public static final int RES_S0 = 0;
    
    public static final int RES_S2 = 7;
    
    public static final int RES_S3 = 3;
    
    public static final int RES_S4 = 15;
    
    public static final int RES_S5 = 24;
    
    public static final int RES_T = 5;
    
    public static final int RES_T0 = 1;
    
    public static final int RES_T2 = 8;
    
    public static final int RES_T3 = 4;
    
    public static final int RES_T4 = 16;
    
    public static final int RES_T5 = 25;
    
    public static final int RES_U = 6;
    
    public static final int RES_U0 = 2;
    
    public static final int RES_U2 = 9;
    
    public static final int RES_U3 = 5;
    
    public static final int RES_U4 = 17;
    
    public static final int RES_U5 = 26;
    
    public static final int RES_V = 7;
    
    public static final int RES_V0 = 3;
    
    public static final int RES_V3 = 6;
    
    public static final int RES_V4 = 18;
    
    public static final int RES_V5 = 27;
    
    public static final int RES_W = 8;
    
    public static final int RES_W0 = 4;
    
    public static final int RES_W1 = 0;
    
    public static final int RES_W3 = 7;
    
    public static final int RES_W4 = 19;
    
    public static final int RES_W5 = 28;
    
    public static final int RES_X = 9;
    
    public static final int RES_X0 = 5;
    
    public static final int RES_X1 = 1;
    
    public static final int RES_X2 = 0;
    
    public static final int RES_X3 = 8;
    
    public static final int RES_X4 = 20;
    
    public static final int RES_X5 = 29;
    
    public static final int RES_Y = 10;
    
    public static final int RES_Y0 = 6;
    
    public static final int RES_Y2 = 1;
    
    public static final int RES_Y3 = 9;
    
    public static final int RES_Y4 = 21;
    
    public static final int RES_Y5 = 30;
    
    public static final int RES_Z = 11;
    
    public static final int RES_Z4 = 22;
    
    public static final int RES_Z5 = 31;
    
    public static final int RES_a3 = 0;
    
    public static final int RES_a4 = 0;
    
    public static final int RES_a5 = 23;
    
    public static final int RES_a6 = 32;
    
    public static final int RES_b1 = 0;
    
    public static final int RES_b3 = 1;
    
    public static final int RES_b4 = 1;
    
    public static final int RES_b5 = 24;
    
    public static final int RES_b6 = 33;
    
    public static final int RES_c1 = 1;
    
    public static final int RES_c2 = 0;
    
    public static final int RES_c4 = 2;
    
    public static final int RES_c5 = 25;
    
    public static final int RES_c6 = 34;
    
    /**
     * RES_d0 begins the lowercase run ending in 0. RES_e0 is 1 and RES_f0 jumps to 3; from there
     * each name adds one, up to RES_z0 at 23, so no lowercase name holds 2.
     */
    public static final int RES_d0 = 0;
    
    public static final int RES_d3 = 0;
    
    public static final int RES_d4 = 3;
    
    public static final int RES_d6 = 35;
    
    public static final int RES_e0 = 1;
    
    public static final int RES_e1 = 0;
    
    public static final int RES_e2 = 0;
    
    public static final int RES_e3 = 1;
    
    public static final int RES_e4 = 4;
    
    /**
     * RES_e5 starts a lowercase run ending in 5 that steps by one to RES_o5 at 10. RES_p5 then
     * skips to 12 and RES_q5 to 14, leaving 11 and 13 unnamed in this run.
     */
    public static final int RES_e5 = 0;
    
    public static final int RES_e6 = 36;
    
    public static final int RES_f0 = 3;
    
    public static final int RES_f1 = 1;
    
    public static final int RES_f2 = 1;
    
    public static final int RES_f4 = 5;
    
    public static final int RES_f5 = 1;
    
    public static final int RES_f6 = 37;
    
    public static final int RES_g0 = 4;
    
    public static final int RES_g1 = 2;
    
    public static final int RES_g2 = 2;
    
    public static final int RES_g3 = 0;
    
    public static final int RES_g4 = 6;
    
    public static final int RES_g5 = 2;
    
    public static final int RES_g6 = 38;
    
    public static final int RES_h0 = 5;
    
    public static final int RES_h2 = 3;
    
    public static final int RES_h3 = 1;
    
    /**
     * RES_h4 jumps from RES_g4 at 6 to 9, so 7 and 8 have no name in this lowercase run; RES_i4
     * carries on at 10.
     */
    public static final int RES_h4 = 9;
    
    public static final int RES_h5 = 3;
    
    public static final int RES_h6 = 39;
    
    public static final int RES_i0 = 6;
    
    public static final int RES_i2 = 4;
    
    public static final int RES_i3 = 2;
    
    public static final int RES_i4 = 10;
    
    public static final int RES_i5 = 4;
    
    public static final int RES_i6 = 40;
    
    public static final int RES_j0 = 7;
    
    public static final int RES_j2 = 5;
    
    public static final int RES_j5 = 5;
    
    public static final int RES_j6 = 41;
    
    public static final int RES_k0 = 8;
    
    public static final int RES_k2 = 6;
    
    public static final int RES_k3 = 0;
    
    public static final int RES_k5 = 6;
    
    public static final int RES_k6 = 42;
    
    public static final int RES_l0 = 9;
    
    public static final int RES_l2 = 7;
    
    public static final int RES_l3 = 1;
    
    public static final int RES_l5 = 7;
    
    public static final int RES_l6 = 43;
    
    public static final int RES_m0 = 10;
    
    public static final int RES_m2 = 8;
    
    public static final int RES_m3 = 2;
    
    /**
     * RES_m4 restarts the lowercase names ending in 4 at 0, and they climb by one to RES_t4 at 7,
     * repeating values that the RES_a4 run holds.
     */
    public static final int RES_m4 = 0;
    
    public static final int RES_m5 = 8;
    
    public static final int RES_m6 = 44;
    
    /**
     * Lowercase names without a suffix form two short runs: RES_n and RES_o at 0 and 1, and RES_v
     * to RES_z at 0 to 4.
     */
    public static final int RES_n = 0;
    
    public static final int RES_n0 = 11;
    
    public static final int RES_n2 = 9;
    
    public static final int RES_n4 = 1;
    
    public static final int RES_n5 = 9;
    
    public static final int RES_n6 = 45;
    
    public static final int RES_o = 1;
    
    public static final int RES_o0 = 12;
    
    public static final int RES_o2 = 10;
    
    public static final int RES_o4 = 2;
    
    public static final int RES_o5 = 10;
    
    public static final int RES_o6 = 46;
    
    public static final int RES_p0 = 13;
    
    public static final int RES_p2 = 11;
    
    public static final int RES_p3 = 0;
    
    public static final int RES_p4 = 3;
    
    public static final int RES_p5 = 12;
    
    public static final int RES_p6 = 47;
    
    public static final int RES_q0 = 14;
    
    public static final int RES_q2 = 12;
    
    public static final int RES_q4 = 4;
    
    public static final int RES_q5 = 14;
    
    public static final int RES_q6 = 48;
    
    public static final int RES_r0 = 15;
    
    public static final int RES_r2 = 13;
    
    public static final int RES_r4 = 5;
    
    public static final int RES_r6 = 49;
    
    public static final int RES_s0 = 16;
    
    public static final int RES_s2 = 14;
    
    public static final int RES_s4 = 6;
    
    public static final int RES_s5 = 0;
    
    public static final int RES_s6 = 50;
    
    public static final int RES_t0 = 17;
    
    public static final int RES_t2 = 15;
    
    public static final int RES_t4 = 7;
    
    public static final int RES_t6 = 51;
    
    public static final int RES_u0 = 18;
    
    public static final int RES_u2 = 16;
    
    /**
     * RES_s5 and RES_u5 both hold 0. From RES_v5 at 1 the names climb by one through RES_z5 at 5
     * into RES_A5 at 6, and on to RES_Z5 at 31 without a gap.
     */
    public static final int RES_u5 = 0;
    
    public static final int RES_u6 = 52;
    
    public static final int RES_v = 0;
    
    public static final int RES_v0 = 19;
    
    public static final int RES_v1 = 0;
    
    /**
     * RES_v2 jumps from RES_u2 at 16 to 19, leaving 17 and 18 without a lowercase name ending in
     * 2; RES_w2 follows at 20.
     */
    public static final int RES_v2 = 19;
    
    public static final int RES_v5 = 1;
    
    public static final int RES_v6 = 55;
    
    public static final int RES_w = 1;
    
    public static final int RES_w0 = 20;
    
    public static final int RES_w1 = 1;
    
    public static final int RES_w2 = 20;
    
    public static final int RES_w5 = 2;
    
    public static final int RES_w6 = 56;
    
    public static final int RES_x = 2;
    
    public static final int RES_x0 = 21;
    
    public static final int RES_x5 = 3;
    
    public static final int RES_x6 = 57;
    
    public static final int RES_y = 3;
    
    public static final int RES_y0 = 22;
    
    public static final int RES_y2 = 0;
    
    public static final int RES_y5 = 4;
    
    public static final int RES_y6 = 58;
    
    public static final int RES_z = 4;
    
    public static final int RES_z0 = 23;
    
    public static final int RES_z1 = 0;
    
    public static final int RES_z2 = 1;
    
    public static final int RES_z5 = 5;
    
    public static final int RES_z6 = 59;
    
    /**
     * 29 entries, so valid indices are 0 to 28. The final modifier fixes only the array reference:
     * any code can still assign an element, and because every caller reads this one static array,
     * such a write shows up everywhere it is used.
     */
    public static final int[] STYLE_a = new int[]{ 
        2130903135, 2130903142, 2130903143, 2130903333, 2130903334, 2130903335, 2130903336, 2130903337,
        2130903338, 2130903392, 2130903420, 2130903421, 2130903448, 2130903556, 2130903563, 2130903569,
        2130903570, 2130903573, 2130903593, 2130903614, 2130903760, 2130903847, 2130903913, 2130903941,
        2130903942, 2130904221, 2130904224, 2130904349, 2130904359
        };
    
    /**
     * One entry, so only index 0 is valid. The same value opens STYLE_q1 and STYLE_U1, but each of
     * the three is a separate array, so writing to one leaves the others unchanged.
     */
    public static final int[] STYLE_b = new int[]{ 
        16842931
        };
    
    /**
     * Its single value is also the first entry of STYLE_b0, and both arrays read it at index 0.
     */
    public static final int[] STYLE_c = new int[]{ 
        16843071
        };
    
    /**
     * Empty: its length is 0, so every index, including 0, throws ArrayIndexOutOfBoundsException,
     * and a loop over it runs zero times.
     */
    public static final int[] STYLE_d = new int[]{ 
        };
    
    /**
     * Six entries. The first two match STYLE_a at indices 0 and 1, but the rest do not line up:
     * the value at index 3 here sits at index 13 of STYLE_a, so an index into one array cannot be
     * reused for the other.
     */
    public static final int[] STYLE_e = new int[]{ 
        2130903135, 2130903142, 2130903293, 2130903556, 2130904224, 2130904359
        };
    
    public static final int[] STYLE_f = new int[]{ 
        2130903472, 2130903599
        };
    
    public static final int[] STYLE_g = new int[]{ 
        16842994, 2130903201, 2130903202, 2130903736, 2130903737, 2130903843, 2130904152, 2130904154
        };
    
    /**
     * Holds the same six values in the same order as STYLE_w4, yet they are two separate arrays.
     * Changing an element of one leaves the other as it was, and comparing the two references with
     * == gives false.
     */
    public static final int[] STYLE_h = new int[]{ 
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
    
    /**
     * Its second value is the only entry of STYLE_x4 and the first entry of STYLE_j, so the same
     * number is read at index 1 here but at index 0 in those two.
     */
    public static final int[] STYLE_i = new int[]{ 
        16842960, 16843161
        };
    
    public static final int[] STYLE_j = new int[]{ 
        16843161, 16843849, 16843850, 16843851
        };
    
    public static final int[] STYLE_k = new int[]{ 
        16842964, 16843919, 16844096, 2130903448, 2130903473, 2130903720, 2130903721, 2130904215
        };
    
    public static final int[] STYLE_l = new int[]{ 
        2130904209, 2130904210, 2130904212, 2130904213
        };
    
    public static final int[] STYLE_m = new int[]{ 
        2130903708, 2130903709
        };
    
    public static final int[] STYLE_p = new int[]{ 
        16843033, 2130904199, 2130904347, 2130904348
        };
    
    public static final int[] STYLE_q = new int[]{ 
        16843074, 2130904340, 2130904341, 2130904342
        };
    
    /**
     * Its first value also opens STYLE_s, STYLE_c0, STYLE_j3, STYLE_D6 and STYLE_I6, so that
     * number sits at index 0 in each of them.
     */
    public static final int[] STYLE_r = new int[]{ 
        16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
    
    /**
     * 21 entries, indices 0 to 20. STYLE_d5 ends with four of these values at its indices 12 to
     * 15, while here they sit at 15, 16, 19 and 20.
     */
    public static final int[] STYLE_s = new int[]{ 
        16842804, 2130903119, 2130903120, 2130903121, 2130903122, 2130903123, 2130903430, 2130903431,
        2130903432, 2130903433, 2130903435, 2130903436, 2130903437, 2130903438, 2130903496, 2130903518,
        2130903527, 2130903638, 2130903727, 2130904279, 2130904313
        };
    
    /**
     * 127 entries, the longest array in the class, so valid indices run from 0 to 126; even the
     * largest index constant, 62, lies well inside it.
     */
    public static final int[] STYLE_t = new int[]{ 
        16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047,
        2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056,
        2130903057, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
        2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073,
        2130903074, 2130903075, 2130903079, 2130903084, 2130903085, 2130903086, 2130903087, 2130903118,
        2130903172, 2130903194, 2130903195, 2130903196, 2130903197, 2130903198, 2130903204, 2130903205,
        2130903238, 2130903247, 2130903301, 2130903302, 2130903303, 2130903304, 2130903305, 2130903306,
        2130903307, 2130903314, 2130903315, 2130903322, 2130903348, 2130903411, 2130903416, 2130903417,
        2130903422, 2130903424, 2130903440, 2130903441, 2130903444, 2130903445, 2130903447, 2130903569,
        2130903587, 2130903732, 2130903733, 2130903734, 2130903735, 2130903738, 2130903739, 2130903740,
        2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903873, 2130903874,
        2130903875, 2130903912, 2130903914, 2130903968, 2130903970, 2130903971, 2130903972, 2130904123,
        2130904127, 2130904129, 2130904130, 2130904191, 2130904192, 2130904237, 2130904290, 2130904292,
        2130904293, 2130904294, 2130904296, 2130904297, 2130904298, 2130904299, 2130904307, 2130904308,
        2130904361, 2130904362, 2130904363, 2130904364, 2130904410, 2130904425, 2130904426, 2130904427,
        2130904428, 2130904429, 2130904430, 2130904431, 2130904432, 2130904433, 2130904434
        };
    
    public static final int[] STYLE_u = new int[]{ 
        2130903136, 2130903146, 2130903148, 2130903571, 2130903803, 2130903852, 2130904409
        };
    
    /**
     * Nine entries whose later values are close but not consecutive, so no entry can be worked out
     * from its position or from a neighbouring entry.
     */
    public static final int[] STYLE_C = new int[]{ 
        16843065, 2130903561, 2130903594, 2130903814, 2130904144, 2130904146, 2130904372, 2130904375,
        2130904377
        };
    
    /**
     * Its last three values, at indices 8 to 10, are exactly the contents of STYLE_M1, where they
     * sit at 0 to 2, so the same value is reached there with an index 8 lower.
     */
    public static final int[] STYLE_L = new int[]{ 
        2130903144, 2130903448, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903564,
        2130903866, 2130903868, 2130903869
        };
    
    /**
     * Shares its first two values with STYLE_L at the same indices 0 and 1; the two arrays differ
     * from index 2 on.
     */
    public static final int[] STYLE_M = new int[]{ 
        2130903144, 2130903448, 2130903606, 2130903609, 2130903611, 2130903612, 2130903615, 2130903627,
        2130903628, 2130903629, 2130903637, 2130903810
        };
    
    public static final int[] STYLE_N = new int[]{ 
        16843840, 2130903144, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903161,
        2130903162, 2130903163, 2130903551, 2130904138, 2130904141
        };
    
    public static final int[] STYLE_a0 = new int[]{ 
        2130903099
        };
    
    /**
     * 13 entries. Its values at indices 8 to 12 also appear in STYLE_Z3, at indices 0, 1, 3, 4 and
     * 6, where two values missing here sit between them, so the offset between the two arrays is
     * not constant.
     */
    public static final int[] STYLE_b0 = new int[]{ 
        16843071, 16843072, 2130903217, 2130903218, 2130903219, 2130903221, 2130903222, 2130903223,
        2130903339, 2130903340, 2130903342, 2130903343, 2130903345
        };
    
    /**
     * 42 entries, indices 0 to 41. Seven eight-digit values fill indices 0 to 6, and the ten-digit
     * values start at index 7.
     */
    public static final int[] STYLE_c0 = new int[]{ 
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903241, 2130903242,
        2130903245, 2130903246, 2130903248, 2130903249, 2130903250, 2130903252, 2130903253, 2130903254,
        2130903255, 2130903256, 2130903257, 2130903258, 2130903263, 2130903264, 2130903265, 2130903267,
        2130903286, 2130903287, 2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903461,
        2130903562, 2130903574, 2130903579, 2130904013, 2130904138, 2130904141, 2130904148, 2130904309,
        2130904318
        };
    
    public static final int[] STYLE_R0 = new int[]{ 
        2130903240, 2130903259, 2130903260, 2130903261, 2130904131, 2130904155, 2130904157
        };
    
    public static final int[] STYLE_Z0 = new int[]{ 
        2130903595, 2130903597, 2130903598
        };
    
    public static final int[] STYLE_a1 = new int[]{ 
        2130903281, 2130903284
        };
    
    /**
     * Its middle value, at index 1, is the only entry of STYLE_F3.
     */
    public static final int[] STYLE_d1 = new int[]{ 
        2130903282, 2130903794, 2130904133
        };
    
    public static final int[] STYLE_h1 = new int[]{ 
        2130903297, 2130903298, 2130903346, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479,
        2130903480, 2130903481, 2130903806, 2130904118, 2130904120, 2130904216, 2130904349, 2130904350,
        2130904360
        };
    
    public static final int[] STYLE_i1 = new int[]{ 
        2130903646, 2130903647
        };
    
    /**
     * Its first value also opens STYLE_K1, and its second is the first entry of STYLE_N1, STYLE_O1
     * and STYLE_Q1.
     */
    public static final int[] STYLE_j1 = new int[]{ 
        16843173, 16843551, 2130903101
        };
    
    public static final int[] STYLE_k1 = new int[]{ 
        16843015, 2130903199, 2130903206, 2130903207
        };
    
    /**
     * 123 entries, indices 0 to 122. It shares long stretches with STYLE_m1, STYLE_o1 and
     * STYLE_S1, but each array has a different mix of values before those stretches, so the same
     * number lands at different indices: 2130903648 is at index 54 here, 56 in STYLE_m1, 58 in
     * STYLE_o1 and 15 in STYLE_S1.
     */
    public static final int[] STYLE_l1 = new int[]{ 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
        16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903106, 2130903107,
        2130903150, 2130903151, 2130903152, 2130903235, 2130903328, 2130903329, 2130903429, 2130903498,
        2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506,
        2130903507, 2130903508, 2130903509, 2130903510, 2130903512, 2130903513, 2130903514, 2130903515,
        2130903516, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654,
        2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662,
        2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670,
        2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678,
        2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686,
        2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903695,
        2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703,
        2130903706, 2130903710, 2130903837, 2130903838, 2130903881, 2130903905, 2130903910, 2130903963,
        2130903964, 2130903965, 2130904386, 2130904388, 2130904390, 2130904415
        };
    
    /**
     * 114 entries, indices 0 to 113; the value 2130903648 is at index 56 here, two places later
     * than in STYLE_l1.
     */
    public static final int[] STYLE_m1 = new int[]{ 
        16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
        16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
        16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903150, 2130903151, 2130903152,
        2130903235, 2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903325, 2130903328,
        2130903329, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504,
        2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903512, 2130903513,
        2130903514, 2130903515, 2130903516, 2130903640, 2130903648, 2130903649, 2130903650, 2130903651,
        2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659,
        2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667,
        2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675,
        2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683,
        2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691,
        2130903692, 2130903693, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700,
        2130903701, 2130903702, 2130903703, 2130903706, 2130903707, 2130903710
        };
    
    public static final int[] STYLE_n1 = new int[]{ 
        2130903331, 2130903909
        };
    
    public static final int[] STYLE_o1 = new int[]{ 
        16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
        16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
        16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
        2130903106, 2130903107, 2130903150, 2130903151, 2130903152, 2130903235, 2130903324, 2130903328,
        2130903329, 2130903410, 2130903429, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502,
        2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510,
        2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903648, 2130903649, 2130903650,
        2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658,
        2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903667,
        2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675,
        2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683,
        2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903690, 2130903691, 2130903692,
        2130903693, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699, 2130903700, 2130903701,
        2130903702, 2130903703, 2130903706, 2130903710, 2130903837, 2130903838, 2130903881, 2130903905,
        2130903910, 2130903965, 2130904388, 2130904390
        };
    
    public static final int[] STYLE_p1 = new int[]{ 
        2130903634, 2130904214
        };
    
    public static final int[] STYLE_q1 = new int[]{ 
        16842931, 2130903643, 2130903644, 2130903645, 2130903694, 2130903704, 2130903705
        };
    
    public static final int[] STYLE_r1 = new int[]{ 
        2130903116, 2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391, 2130903393,
        2130903394, 2130903395, 2130903811
        };
    
    public static final int[] STYLE_s1 = new int[]{ 
        2130903114, 2130903115, 2130903149, 2130903300, 2130903434, 2130903534, 2130904190, 2130904326
        };
    
    public static final int[] STYLE_t1 = new int[]{ 
        2130903296, 2130903448, 2130903482, 2130903562, 2130904148, 2130904153
        };
    
    /**
     * Its first value is the whole content of STYLE_y1, so index 0 reads the same number from both
     * arrays, while index 1 exists only here.
     */
    public static final int[] STYLE_u1 = new int[]{ 
        2130903153, 2130903154
        };
    
    public static final int[] STYLE_x1 = new int[]{ 
        16842766, 2130903144, 2130903145, 2130903171, 2130903448, 2130903461, 2130903489, 2130903490,
        2130903562, 2130903572, 2130903805, 2130903939, 2130904013, 2130904138, 2130904141, 2130904148,
        2130904404
        };
    
    public static final int[] STYLE_y1 = new int[]{ 
        2130903153
        };
    
    public static final int[] STYLE_A1 = new int[]{ 
        2130903623, 2130903728
        };
    
    public static final int[] STYLE_D1 = new int[]{ 
        2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525
        };
    
    public static final int[] STYLE_E1 = new int[]{ 
        16844082, 16844083, 16844095, 16844143, 16844144, 2130903517, 2130903526, 2130903527, 2130903528,
        2130904395
        };
    
    public static final int[] STYLE_F1 = new int[]{ 
        16843017, 16843264, 2130903529
        };
    
    public static final int[] STYLE_J1 = new int[]{ 
        16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
        16844049, 16844050, 16844051
        };
    
    public static final int[] STYLE_K1 = new int[]{ 
        16843173, 16844052
        };
    
    public static final int[] STYLE_L1 = new int[]{ 
        2130903105, 2130903164, 2130903193, 2130903347, 2130903383, 2130903588, 2130903589, 2130903590,
        2130903591, 2130903864, 2130904032, 2130904034, 2130904115, 2130904417
        };
    
    public static final int[] STYLE_M1 = new int[]{ 
        2130903866, 2130903868, 2130903869
        };
    
    public static final int[] STYLE_N1 = new int[]{ 
        16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
        16843560, 16843770, 16843840, 2130903385, 2130903533, 2130903837, 2130903839, 2130904386, 2130904388,
        2130904390
        };
    
    /**
     * 21 entries, like STYLE_Q1, and indices 0 to 15 hold the same values in both. From index 16
     * on, a value here matches STYLE_Q1 one index higher, so index 16 here equals index 17 there.
     * Only this array holds the value at its index 20, and only STYLE_Q1 holds the value at its
     * index 16.
     */
    public static final int[] STYLE_O1 = new int[]{ 
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130903385, 2130903533, 2130903837, 2130903839, 2130904388, 2130904390, 2130904419,
        2130904420, 2130904421, 2130904422, 2130904423
        };
    
    public static final int[] STYLE_P1 = new int[]{ 
        2130903385, 2130903429, 2130903533, 2130903632, 2130903839, 2130903881, 2130903883, 2130903884,
        2130903885, 2130903886, 2130904158, 2130904388
        };
    
    public static final int[] STYLE_Q1 = new int[]{ 
        16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
        16843840, 2130903385, 2130903533, 2130903837, 2130903839, 2130904388, 2130904390, 2130904418,
        2130904419, 2130904420, 2130904421, 2130904422
        };
    
    public static final int[] STYLE_R1 = new int[]{ 
        2130903533, 2130903839, 2130903840, 2130903841, 2130903854, 2130903856, 2130903857, 2130904392,
        2130904393, 2130904394, 2130904412, 2130904413, 2130904414
        };
    
    /**
     * It has fewer eight-digit values than STYLE_l1, STYLE_m1 and STYLE_o1, so the entries it
     * shares with them start much earlier: 2130903648 is at index 15 here.
     */
    public static final int[] STYLE_S1 = new int[]{ 
        16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
        2130903150, 2130903151, 2130903152, 2130903235, 2130903328, 2130903329, 2130903648, 2130903649,
        2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657,
        2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665,
        2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673,
        2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681,
        2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690,
        2130903691, 2130903692, 2130903693, 2130903695, 2130903696, 2130903697, 2130903698, 2130903699,
        2130903700, 2130903701, 2130903702, 2130903703, 2130903706, 2130903710, 2130903804, 2130903808,
        2130903813, 2130903817
        };
    
    public static final int[] STYLE_T1 = new int[]{ 
        16842927, 16842948, 16843046, 16843047, 16843048, 2130903421, 2130903423, 2130903809, 2130904147
        };
    
    public static final int[] STYLE_U1 = new int[]{ 
        16842931, 16842996, 16842997, 16843137
        };
    
    public static final int[] STYLE_V1 = new int[]{ 
        2130903592, 2130903596
        };
    
    public static final int[] STYLE_Y1 = new int[]{ 
        16843436, 16843437
        };
    
    public static final int[] STYLE_Z1 = new int[]{ 
        2130903137, 2130903138, 2130903139, 2130903140
        };
    
    public static final int[] STYLE_a2 = new int[]{ 
        2130903771, 2130903772, 2130903773, 2130903774, 2130903775
        };
    
    public static final int[] STYLE_b2 = new int[]{ 
        16843296
        };
    
    public static final int[] STYLE_d2 = new int[]{ 
        16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903144, 2130903145, 2130903355,
        2130903448, 2130903573, 2130903575, 2130903576, 2130903577, 2130903580, 2130903581, 2130904013,
        2130904138, 2130904141, 2130904217, 2130904218
        };
    
    public static final int[] STYLE_x2 = new int[]{ 
        2130903239, 2130904131, 2130904157
        };
    
    public static final int[] STYLE_B2 = new int[]{ 
        16843277, 2130903396, 2130903397, 2130903398, 2130903399, 2130903851, 2130903969, 2130904435,
        2130904436, 2130904437
        };
    
    public static final int[] STYLE_K2 = new int[]{ 
        16843191, 16843192, 16843193, 16843194, 2130903607, 2130903616, 2130903617, 2130903624,
        2130903625, 2130903629
        };
    
    public static final int[] STYLE_V2 = new int[]{ 
        16843237, 2130903220, 2130903241, 2130903243, 2130903244, 2130903245, 2130904013, 2130904138,
        2130904141, 2130904211, 2130904217, 2130904218
        };
    
    /**
     * Same two values as STYLE_Z2, but in a separate array object. STYLE_A4 holds only the second
     * of them, so index 1 here and index 0 there read the same number.
     */
    public static final int[] STYLE_W2 = new int[]{ 
        2130903206, 2130904405
        };
    
    public static final int[] STYLE_Z2 = new int[]{ 
        2130903206, 2130904405
        };
    
    /**
     * Its two values appear next to each other in STYLE_N, STYLE_c0, STYLE_x1, STYLE_d2, STYLE_V2,
     * STYLE_z3, STYLE_Z3 and STYLE_t5, at positions that vary: indices 7 and 8 in STYLE_V2, but 37
     * and 38 in STYLE_c0.
     */
    public static final int[] STYLE_c3 = new int[]{ 
        2130904138, 2130904141
        };
    
    /**
     * Differs from STYLE_j3 only in its first value, so indices 1 and 2 read the same numbers from
     * both arrays.
     */
    public static final int[] STYLE_f3 = new int[]{ 
        16843958, 16844159, 2130903727
        };
    
    public static final int[] STYLE_j3 = new int[]{ 
        16842804, 16844159, 2130903727
        };
    
    public static final int[] STYLE_n3 = new int[]{ 
        2130903283, 2130903633
        };
    
    public static final int[] STYLE_o3 = new int[]{ 
        2130903846
        };
    
    public static final int[] STYLE_q3 = new int[]{ 
        16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
    
    public static final int[] STYLE_r3 = new int[]{ 
        16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
        16843235, 16843236, 16843237, 16843375, 2130903055, 2130903076, 2130903078, 2130903104, 2130903332,
        2130903580, 2130903581, 2130903853, 2130904145, 2130904366
        };
    
    public static final int[] STYLE_s3 = new int[]{ 
        16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903938, 2130904219
        };
    
    public static final int[] STYLE_t3 = new int[]{ 
        2130903820, 2130903821, 2130903822, 2130903823, 2130903824, 2130903825
        };
    
    public static final int[] STYLE_u3 = new int[]{ 
        2130903106, 2130903107, 2130903429, 2130903836, 2130903838, 2130903881, 2130903963, 2130903964,
        2130903965, 2130904388
        };
    
    public static final int[] STYLE_v3 = new int[]{ 
        2130903855, 2130903858
        };
    
    public static final int[] STYLE_w3 = new int[]{ 
        2130903110, 2130903384, 2130903640, 2130903826, 2130903837, 2130904149
        };
    
    public static final int[] STYLE_x3 = new int[]{ 
        2130903401, 2130903641
        };
    
    public static final int[] STYLE_y3 = new int[]{ 
        2130904276, 2130904277, 2130904278
        };
    
    public static final int[] STYLE_z3 = new int[]{ 
        16842964, 16842973, 16843039, 2130903448, 2130903555, 2130903606, 2130903608, 2130903610,
        2130903611, 2130903612, 2130903613, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620,
        2130903621, 2130903622, 2130903626, 2130903629, 2130903810, 2130904138, 2130904141
        };
    
    public static final int[] STYLE_A3 = new int[]{ 
        2130903280, 2130904268
        };
    
    public static final int[] STYLE_B3 = new int[]{ 
        2130903117, 2130903425, 2130903426, 2130903427, 2130903726, 2130903800, 2130903807, 2130903842,
        2130903850, 2130903860, 2130904031, 2130904194, 2130904195, 2130904196, 2130904197, 2130904198,
        2130904367, 2130904368, 2130904370
        };
    
    public static final int[] STYLE_C3 = new int[]{ 
        16843126, 16843465, 2130903863
        };
    
    public static final int[] STYLE_D3 = new int[]{ 
        2130904208
        };
    
    public static final int[] STYLE_E3 = new int[]{ 
        16842972, 16843551, 2130903682, 2130903837, 2130904415
        };
    
    public static final int[] STYLE_F3 = new int[]{ 
        2130903794
        };
    
    public static final int[] STYLE_H3 = new int[]{ 
        2130903815, 2130904408
        };
    
    public static final int[] STYLE_I3 = new int[]{ 
        2130903865, 2130903871
        };
    
    public static final int[] STYLE_J3 = new int[]{ 
        16842948, 16842987, 16842993, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495,
        2130903642, 2130904012, 2130904189, 2130904200
        };
    
    public static final int[] STYLE_K3 = new int[]{
        2130903602
        };
    
    public static final int[] STYLE_L3 = new int[]{
        2130903160
        };
    
    public static final int[] STYLE_N3 = new int[]{ 
        16842970, 16843039, 16843296, 16843364, 2130903286, 2130903323, 2130903402, 2130903552,
        2130903582, 2130903639, 2130903966, 2130903967, 2130904121, 2130904122, 2130904220, 2130904228,
        2130904416
        };
    
    public static final int[] STYLE_O3 = new int[]{ 
        2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903356, 2130903357, 2130903358,
        2130903359, 2130903360
        };
    
    public static final int[] STYLE_Z3 = new int[]{ 
        2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903344, 2130903345, 2130904138,
        2130904141, 2130904217, 2130904218
        };
    
    public static final int[] STYLE_j4 = new int[]{ 
        16842766, 16842788, 16843078, 16843486, 16843487, 2130903553, 2130903554, 2130903635, 2130903636,
        2130904328, 2130904329, 2130904331, 2130904332, 2130904333, 2130904337, 2130904338, 2130904339,
        2130904343, 2130904372, 2130904373, 2130904374, 2130904376
        };
    
    public static final int[] STYLE_k4 = new int[]{ 
        2130904186, 2130904187, 2130904188
        };
    
    public static final int[] STYLE_l4 = new int[]{ 
        16843039, 2130903077, 2130903108, 2130903141, 2130903144, 2130903145, 2130903448, 2130903801
        };
    
    /**
     * Its second value is the first entry of STYLE_C3.
     */
    public static final int[] STYLE_u4 = new int[]{ 
        16842930, 16843126, 16843131, 16843362, 2130903913
        };
    
    /**
     * Its first value also opens STYLE_i, STYLE_K6 and STYLE_P6, and its second is the first entry
     * of STYLE_L6.
     */
    public static final int[] STYLE_v4 = new int[]{ 
        16842960, 2130903330
        };
    
    public static final int[] STYLE_w4 = new int[]{ 
        16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
    
    public static final int[] STYLE_x4 = new int[]{
        16843161
        };
    
    public static final int[] STYLE_y4 = new int[]{
        2130903403
        };
    
    /**
     * Its third value, at index 2, is the only value of STYLE_q that opens that array.
     */
    public static final int[] STYLE_z4 = new int[]{ 
        16843044, 16843045, 16843074, 2130904151, 2130904193, 2130904233, 2130904234, 2130904238,
        2130904334, 2130904335, 2130904336, 2130904371, 2130904378, 2130904379
        };
    
    public static final int[] STYLE_A4 = new int[]{
        2130904405
        };
    
    public static final int[] STYLE_B4 = new int[]{ 
        16842754, 16842994, 16843087
        };
    
    /**
     * 26 entries. Up to index 22 each value equals 2130904241 plus its index. 2130904264 is
     * absent, so the last three values, 2130904265 to 2130904267, sit one place lower than that
     * rule gives, at 23 to 25.
     */
    public static final int[] STYLE_C4 = new int[]{ 
        2130904241, 2130904242, 2130904243, 2130904244, 2130904245, 2130904246, 2130904247, 2130904248,
        2130904249, 2130904250, 2130904251, 2130904252, 2130904253, 2130904254, 2130904255, 2130904256,
        2130904257, 2130904258, 2130904259, 2130904260, 2130904261, 2130904262, 2130904263, 2130904265,
        2130904266, 2130904267
        };
    
    /**
     * 16 entries: twelve eight-digit values fill indices 0 to 11, and four ten-digit values fill
     * 12 to 15.
     */
    public static final int[] STYLE_d5 = new int[]{ 
        16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
        16843108, 16843692, 16844165, 2130903518, 2130903527, 2130904279, 2130904313
        };
    
    public static final int[] STYLE_r5 = new int[]{ 
        2130904311
        };
    
    /**
     * 63 entries, so the largest valid index is 62; its values 2130904138 and 2130904141 sit at
     * indices 53 and 54.
     */
    public static final int[] STYLE_t5 = new int[]{ 
        16842766, 16842906, 16843088, 2130903182, 2130903183, 2130903184, 2130903185, 2130903186,
        2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 2130903192, 2130903361, 2130903362,
        2130903363, 2130903364, 2130903365, 2130903366, 2130903453, 2130903454, 2130903455, 2130903456,
        2130903457, 2130903458, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469, 2130903470,
        2130903471, 2130903474, 2130903557, 2130903558, 2130903559, 2130903560, 2130903565, 2130903566,
        2130903567, 2130903568, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903906,
        2130903907, 2130903908, 2130903935, 2130903936, 2130903937, 2130904138, 2130904141, 2130904203,
        2130904204, 2130904205, 2130904206, 2130904207, 2130904225, 2130904226, 2130904227
        };
    
    public static final int[] STYLE_D6 = new int[]{ 
        16842804, 2130903459, 2130903460
        };
    
    /**
     * 30 entries. It shares a block of six consecutive values with STYLE_a, at indices 5 to 10
     * here and 3 to 8 there.
     */
    public static final int[] STYLE_H6 = new int[]{ 
        16842927, 16843072, 2130903200, 2130903294, 2130903295, 2130903333, 2130903334, 2130903335,
        2130903336, 2130903337, 2130903338, 2130903760, 2130903761, 2130903802, 2130903810, 2130903844,
        2130903845, 2130903913, 2130904221, 2130904222, 2130904223, 2130904349, 2130904351, 2130904352,
        2130904353, 2130904354, 2130904355, 2130904356, 2130904357, 2130904358
        };
    
    public static final int[] STYLE_I6 = new int[]{ 
        16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903144
        };
    
    public static final int[] STYLE_J6 = new int[]{ 
        16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
        16843770, 16843840, 2130904386
        };
    
    public static final int[] STYLE_K6 = new int[]{ 
        16842960, 2130903124, 2130903326, 2130903327, 2130903443, 2130903641, 2130903835, 2130903881,
        2130904201, 2130904387, 2130904389
        };
    
    /**
     * Its last four values are consecutive numbers, from 2130904008 to 2130904011, at indices 1 to
     * 4.
     */
    public static final int[] STYLE_L6 = new int[]{ 
        2130903330, 2130904008, 2130904009, 2130904010, 2130904011
        };
    
    public static final int[] STYLE_M6 = new int[]{ 
        16842752, 16842970, 2130903867, 2130903870, 2130904323
        };
    
    public static final int[] STYLE_N6 = new int[]{ 
        16842964, 2130903144, 2130903145
        };
    
    /**
     * Its single value also sits at index 0 of STYLE_l1, STYLE_m1, STYLE_o1, STYLE_S1 and
     * STYLE_J3.
     */
    public static final int[] STYLE_O6 = new int[]{ 
        16842948
        };
    
    /**
     * Three eight-digit values. The second one opens STYLE_g and is also the second entry of
     * STYLE_B4.
     */
    public static final int[] STYLE_P6 = new int[]{ 
        16842960, 16842994, 16842995
        };
    
}
