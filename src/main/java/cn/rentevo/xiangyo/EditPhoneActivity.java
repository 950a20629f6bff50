/*
 * Takes a phone number and enables the Next button only when the field holds exactly 11
 * characters. Next then opens RegisterActivity with the trimmed number under "number" and type 3
 * under "type", and closes this screen.
 */
package cn.rentevo.xiangyo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView headTitle;
    private ImageView headBack;
    private EditText phoneNumber;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mobile);

        initView();
    }

    private void initView() {
        headTitle = (TextView) findViewById(R.id.head_title);
        headBack = (ImageView) findViewById(R.id.head_back);
        phoneNumber = (EditText) findViewById(R.id.edit_phone_number);
        btnNext = (Button) findViewById(R.id.btn_next);

        headTitle.setText("绑定手机");

        headBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        phoneNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check counts the raw text, spaces included. Below 11 or above 11 characters
                // the button stops responding to clicks and its background fades to alpha 100 out
                // of 255; at exactly 11 it responds again with alpha 225.
                if (s.toString().length() != 11) {
                    btnNext.setClickable(false);
                    btnNext.getBackground().setAlpha(100);
                } else {
                    btnNext.setClickable(true);
                    btnNext.getBackground().setAlpha(225);
                }
            }
        });

        // The watcher fires only when the text changes, so the button's starting state is set here
        // from whatever the field already holds.
        boolean ready = phoneNumber.getText().toString().length() == 11;
        btnNext.setClickable(ready);
        btnNext.getBackground().setAlpha(ready ? 225 : 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.btn_next:
                Intent intent = new Intent();
                intent.putExtra("number", phoneNumber.getText().toString().trim());
                intent.putExtra("type", 3);
                intent.setClass(EditPhoneActivity.this, RegisterActivity.class);
                startActivity(intent);
                // Finishing here means that Back from RegisterActivity skips this screen.
                finish();
                break;
        }
    }
}
