/*
 * Company main screen that inherits all of its behaviour from CompanyMainActivity unchanged.
 */
package com.welvaza.client.ui.company;

import cn.lanlarex.company.activity.CompanyMainActivity;

public class JBCompanyMainActivity extends CompanyMainActivity {

}
