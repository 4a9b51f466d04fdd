// Stand-in for media3's obfuscated Format (a media format value).
package androidx.media3.common

class b_2
