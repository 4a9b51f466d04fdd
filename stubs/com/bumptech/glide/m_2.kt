// Stand-in for Glide's RequestManager.
package com.bumptech.glide

class m_2(val i: com.bumptech.glide.manager.Lifecycle)
