/*
 * Keeps one photo path in a static field that is shared across the process.
 */
package com.syneno.collagemodule;

public class StoreTemp {
   public  static String photoPath="";
}
