/*
 * Base contract for the app's events: each carries an integer eventType, read through three
 * accessors that all return it unchanged, plus a forward method every implementer must supply. The
 * companion object declares the type codes as named constants, so code that switches on an event's
 * type can compare against these names instead of bare numbers. Numbering has gaps, so a value
 * lying between the smallest and largest constant is not thereby one of the declared codes.
 */
package com.seldezo.events

interface Event {
    /**
     * Holds the type code; getType, getId and id all return it unchanged by default.
     */
    val eventType: Int

    /** The event type, under the other names that screens use. */
    fun getType(): Int = eventType

    /**
     * Same value as getType; overriding only one of these accessors would make them disagree for
     * the same event.
     */
    fun getId(): Int = eventType

    /**
     * Third alias for eventType; being a default method, implementers need not define it.
     */
    fun id(): Int = eventType

    /**
     * Type codes as compile-time constants, usable in when branches and annotation arguments.
     */
    companion object {
        /**
         * Each name's suffix equals its value, so EVENT_0 is 0 and EVENT_12 is 12.
         */
        const val EVENT_0 = 0
        const val EVENT_1 = 1
        const val EVENT_2 = 2
        const val EVENT_4 = 4
        const val EVENT_6 = 6
        const val EVENT_7 = 7
        const val EVENT_12 = 12
        const val EVENT_15 = 15
        const val EVENT_19 = 19
        const val EVENT_20 = 20
        const val EVENT_21 = 21
        const val EVENT_22 = 22
        const val EVENT_23 = 23
        const val EVENT_24 = 24
        const val EVENT_25 = 25
        const val EVENT_26 = 26
        const val EVENT_27 = 27
        const val EVENT_28 = 28
        const val EVENT_33 = 33
        const val EVENT_35 = 35
        const val EVENT_37 = 37
        const val EVENT_39 = 39

        /**
         * No constant for 40 is declared, so the sequence jumps from 39 to 41 here.
         */
        const val EVENT_41 = 41
        const val EVENT_42 = 42
        const val EVENT_43 = 43
        const val EVENT_44 = 44
        const val EVENT_45 = 45
        const val EVENT_46 = 46
        const val EVENT_47 = 47
        const val EVENT_48 = 48
        const val EVENT_49 = 49
        const val EVENT_50 = 50
        const val EVENT_51 = 51
        const val EVENT_52 = 52
        const val EVENT_54 = 54
        const val EVENT_55 = 55
        const val EVENT_56 = 56
        const val EVENT_57 = 57
        const val EVENT_58 = 58
        const val EVENT_61 = 61
        const val EVENT_62 = 62
        const val EVENT_66 = 66
        const val EVENT_67 = 67
        const val EVENT_68 = 68
        const val EVENT_69 = 69
        const val EVENT_70 = 70
        const val EVENT_71 = 71
        const val EVENT_72 = 72
        const val EVENT_74 = 74
        const val EVENT_75 = 75
        const val EVENT_78 = 78
        const val EVENT_80 = 80
        const val EVENT_82 = 82

        /**
         * 83 and 84 are skipped; the naming rule still holds, as EVENT_85 equals 85.
         */
        const val EVENT_85 = 85
        const val EVENT_86 = 86
        const val EVENT_87 = 87
        const val EVENT_92 = 92
        const val EVENT_96 = 96
        const val EVENT_100 = 100
        const val EVENT_101 = 101
        const val EVENT_104 = 104
        const val EVENT_105 = 105
        const val EVENT_106 = 106
        const val EVENT_107 = 107
        const val EVENT_108 = 108
        const val EVENT_109 = 109
        const val EVENT_110 = 110
        const val EVENT_111 = 111
        const val EVENT_112 = 112
        const val EVENT_113 = 113
        const val EVENT_114 = 114
        const val EVENT_118 = 118
        const val EVENT_120 = 120
        const val EVENT_123 = 123
        const val EVENT_124 = 124
        const val EVENT_126 = 126
        const val EVENT_127 = 127
        const val EVENT_128 = 128
        const val EVENT_129 = 129
        const val EVENT_130 = 130
        const val EVENT_132 = 132
        const val EVENT_133 = 133
        const val EVENT_134 = 134
        const val EVENT_140 = 140
        const val EVENT_141 = 141
        const val EVENT_142 = 142
        const val EVENT_143 = 143
        const val EVENT_144 = 144
        const val EVENT_145 = 145
        const val EVENT_147 = 147
        const val EVENT_148 = 148
        const val EVENT_149 = 149
        const val EVENT_150 = 150
        const val EVENT_151 = 151
        const val EVENT_152 = 152
        const val EVENT_153 = 153
        const val EVENT_154 = 154
        const val EVENT_155 = 155
        const val EVENT_156 = 156
        const val EVENT_158 = 158
        const val EVENT_160 = 160
        const val EVENT_161 = 161
        const val EVENT_163 = 163
        const val EVENT_164 = 164
        const val EVENT_165 = 165
        const val EVENT_166 = 166
        const val EVENT_168 = 168
        const val EVENT_169 = 169
        const val EVENT_170 = 170
        const val EVENT_172 = 172
        const val EVENT_173 = 173
        const val EVENT_174 = 174
        const val EVENT_175 = 175
        const val EVENT_176 = 176
        const val EVENT_177 = 177
        const val EVENT_179 = 179
        const val EVENT_180 = 180
        const val EVENT_181 = 181
        const val EVENT_182 = 182
        const val EVENT_183 = 183
        const val EVENT_184 = 184
        const val EVENT_185 = 185
        const val EVENT_186 = 186
        const val EVENT_187 = 187
        const val EVENT_188 = 188
        const val EVENT_189 = 189
        const val EVENT_190 = 190
        const val EVENT_191 = 191
        const val EVENT_192 = 192
        const val EVENT_193 = 193

        const val EVENT_194 = 194

        const val EVENT_195 = 195
        const val EVENT_196 = 196
        /**
         * 197 is the highest type code declared.
         */
        const val EVENT_197 = 197
    }

    /**
     * Abstract, unlike the accessors above; how the given event is handled is left to each
     * implementation.
     */
    fun forward(event: Event)
}
