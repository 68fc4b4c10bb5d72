package com.quamedex.bridge.media

/**
 * 音乐软件类型
 */
enum class MusicSoftwareType { KU_GOU_MUSIC, SI_WEI_MUSIC, KU_WO_MUSIC, NET_EASE_MUSIC }
