package com.lordeza.android.ui.chat.complaint

/**
 * The component that fills a ComplaintPresenter's services.
 */
interface ComplaintComponent : ComplaintPresenterCallback
