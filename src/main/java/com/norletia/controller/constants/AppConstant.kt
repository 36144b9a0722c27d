package com.norletia.controller.constants

class AppConstant {

    companion object {
        /*** This chapter's key on the owner host (advertisements and VIP partners) ***/
        const val ADVERTISEMENT_KEY = "norletia-chapter"
    }
}
