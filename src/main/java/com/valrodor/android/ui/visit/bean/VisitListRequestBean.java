package com.valrodor.android.ui.visit.bean;

import com.valrodor.android.ui.credit.bean.CreditListRequestBean;

/**
 * Body of the home-visit list request: page number, page size and status, as for the other lists.
 */
public class VisitListRequestBean extends CreditListRequestBean {
}
