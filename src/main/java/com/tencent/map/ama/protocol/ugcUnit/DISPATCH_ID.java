/*
 * Hand-built enumeration of four dispatch kinds: each instance keeps an int value and a name,
 * registers itself in a shared array when built, and convert looks it up by name or value.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import java.io.Serializable;

public final class DISPATCH_ID implements Serializable
{
   public final static int _UNKNOWN = 0;

   public final static int _UGC_NAVI_DATA = 1;

   public final static int _DIDI_UGC_NAVI_DATA = 2;

   public final static int _SHENYAN_UGC_NAVI_DATA = 3;

   /**
    * Declared above the constants since static fields initialize in textual order and each
    * constructor stores into it; a fifth constant needs a larger length.
    */
   private static DISPATCH_ID[] __values = new DISPATCH_ID[4];

   public final static DISPATCH_ID UNKNOWN = new DISPATCH_ID(_UNKNOWN,0,"UNKNOWN");

   public final static DISPATCH_ID UGC_NAVI_DATA = new DISPATCH_ID(_UGC_NAVI_DATA,1,"UGC_NAVI_DATA");

   public final static DISPATCH_ID DIDI_UGC_NAVI_DATA = new DISPATCH_ID(_DIDI_UGC_NAVI_DATA,2,"DIDI_UGC_NAVI_DATA");

   public final static DISPATCH_ID SHENYAN_UGC_NAVI_DATA = new DISPATCH_ID(_SHENYAN_UGC_NAVI_DATA,3,"SHENYAN_UGC_NAVI_DATA");

   public String toString()
   {
       return __T;
   }

   public static DISPATCH_ID convert(String __s)
   {
      for (int i = 0; i < __values.length; ++i)
      {
         if (__values[i].toString().equals(__s))
         {
            return __values[i];
         }
      }
      assert false;
      return null;
   }

   /**
    * Matches value(), not array slot: convert(2) gives DIDI_UGC_NAVI_DATA; no match fails the
    * assert when assertions are on, else returns null.
    */
   public static DISPATCH_ID convert(int __i)
   {
      for (int i = 0; i < __values.length; ++i)
      {
         if (__values[i].value() == __i)
         {
            return __values[i];
         }
      }
      assert false;
      return null;
   }
   public int value()
   {
      return __value;
   }
   private DISPATCH_ID(int index, int __value, String __T)
   {
      this.__T = __T;
      this.__value = __value;
      __values[index] = this;
   }
   private String __T = new String();

   private int __value;
}
