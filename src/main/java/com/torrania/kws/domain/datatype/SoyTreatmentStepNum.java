/*
 * Numbers the soy treatment steps, from sowing (1) through harvest (4).
 */
package com.torrania.kws.domain.datatype;

public class SoyTreatmentStepNum {
    public static int Sowing = 1;
    public static int Development = 2;
    public static int Blooming = 3;
    public static int Harvest = 4;
}
