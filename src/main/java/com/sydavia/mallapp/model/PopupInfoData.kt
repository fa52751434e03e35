/*
 * Holds seven non-null strings describing a popup, its image location and notice fields.
 */
package com.sydavia.mallapp.model

data class PopupInfoData(
    val baseImgUrl: String,
    val imgFileNm: String,
    val imgFileUrl: String,
    val notiCont: String,
    val notiContSectCd: String,
    val notiSj: String,
    val popupNotiSn: String
)
