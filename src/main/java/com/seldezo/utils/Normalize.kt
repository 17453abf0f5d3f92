package com.seldezo.utils

import java.text.Normalizer

/** The text in Unicode normal form C, so text typed on different keyboards compares equal. */
val String.normalize: String
    get() = Normalizer.normalize(this, Normalizer.Form.NFC)
