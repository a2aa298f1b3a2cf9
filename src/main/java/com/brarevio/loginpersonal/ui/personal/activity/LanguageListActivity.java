package com.brarevio.loginpersonal.ui.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.language.LanguageUtil;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.R;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.Locale;

/**
 * Chooses the app language. Picking another one stores and applies it through LanguageUtil and
 * reopens the home page, so the screens are rebuilt in the new language.
 */
public class LanguageListActivity extends BaseActivity {

    private static final Locale[] LOCALES = {Locale.SIMPLIFIED_CHINESE, Locale.US};
    /**
     * Same order as LOCALES: a list position indexes both arrays.
     */
    private static final String[] NAMES = {"简体中文", "English"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_list);
        ((TextView) findViewById(R.id.head_title)).setText("Language");
        ListView list = (ListView) findViewById(R.id.language_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, NAMES));
        // Always 0 or 1, one of the two list entries.
        final int current = indexOf(LanguageUtil.getCustomLocale(this));
        list.setItemChecked(current, true);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the current language only closes the page, with no restart.
                if (position == current) {
                    finish();
                    return;
                }
                // The choice is kept where LanguageUtil.getCustomLocale reads it, then applied.
                SPUtils.put(LanguageListActivity.this, LanguageUtil.LANGUAGE_FILE, LanguageUtil.KEY_CUSTOM_LOCALE, LOCALES[position].toString());
                LanguageUtil.change(LanguageListActivity.this, LOCALES[position]);
                // Reopening the home page makes the screens rebuild in the new language.
                JBInterceptor.getInstance().nativeImp(LanguageListActivity.this, JBInterceptor.getInstance().getSchema() + "homePage");
                finish();
            }
        });
    }

    /**
     * Any Chinese locale counts as the first entry, anything else as English.
     */
    private static int indexOf(Locale locale) {
        // A null locale also maps to English.
        return locale != null && "zh".equals(locale.getLanguage()) ? 0 : 1;
    }
}
