/*
 * Identifies hardware keys on TC601 handsets and key broadcasts from the Symbol R2 button. Key
 * codes 292 and 291 count as PTT only when the model is TC601B_GWL. The R2 broadcast maps to code
 * 105, which isSpecialKey also accepts. No key is treated as a media key or given a button action.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import android.view.KeyEvent
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.util.IntentExtras
import javax.inject.Inject

class TC601KeyHandler @Inject constructor() :
    BaseHardwareKeyIdentifier() {
    
    /**
     * The model check ignores case. On any other model no key is PTT, so only 105 is special.
     */
    override fun isPttKey(key: Int): Boolean =
        if (model.equals(MODEL_TC601B_GWL, ignoreCase = true)) {
          key == TC601_KEY_A || key == TC601_KEY_B
        }
        else {
            false
        }
    
    override fun isSpecialKey(key: Int): Boolean {
        if (isPttKey(key)) {
            return true
        }
        
        if (key == SYMBOL_R2_CODE) {
            return true
        }
        
        return false
    }
    
    override fun matchesIntent(broadcast: String, intent: Intent): Boolean {
        // An intent without a KeyEvent extra never matches.
        val event = IntentExtras.getParcelableExtra(intent, "android.intent.extra.KEY_EVENT", KeyEvent::class.java)
            ?: return false
        
        val operation = event.action
        
        // Repeats from a held key are dropped and only down events match, so releases never match.
        if (event.repeatCount != 0) {
            return false
        }
        
        return operation == KeyEvent.ACTION_DOWN
    }
    
    override fun getIntentKeyCode(broadcast: String, intent: Intent): Int =
        if (broadcast == "com.symbol.button.R2") {
            SYMBOL_R2_CODE
        }
        else {
            -1
        }
    
    override fun isMediaKey(key: Int): Boolean =
        false
    
    override fun getKeyAction(key: Int): ButtonAction2? =
        null
    
    companion object {
        private const val MODEL_TC601B_GWL: String =
            "TC601B_GWL"
        
        private const val TC601_KEY_A: Int =
            292
        
        private const val TC601_KEY_B: Int =
            291
        
        private const val SYMBOL_R2_CODE: Int =
            105
        
        /**
         * Compared exactly with a lowercase string, so a manufacturer name in any other case does
         * not match.
         */
        @JvmStatic
        val isIwaylink: Boolean
            get() = BaseHardwareKeyIdentifier.manufacturer == "iwaylink"
    }
}
