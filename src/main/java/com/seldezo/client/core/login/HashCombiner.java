/*
 * Mixes a boolean into a running hash as (Boolean.hashCode(value) + seed) * multiplier, so true
 * adds 1231 and false adds 1237 before the multiply.
 */
package com.seldezo.client.core.login;

public final class HashCombiner {
   public static int combineHash(boolean value, int seed, int multiplier) {
      return (Boolean.hashCode(value) + seed) * multiplier;
   }
}
