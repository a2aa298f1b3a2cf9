/*
 * Builds an ACTION_PICK Intent over the contacts URI and sets request code 1035, so an Activity
 * caller gets the picked contact through onActivityResult.
 */
package com.welvaza.client.jumpBeans;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

public class JumpTochoosePhoneContact extends JumpJellyBeanVo{

    @Override
    protected Intent jump(Context fatherContext, String url, boolean isClearRENAME_CLIENT_ID) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        setRequestCode( 1035);
        return intent;
    }
}
