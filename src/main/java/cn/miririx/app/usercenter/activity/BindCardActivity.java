/*
 * Collects bank-card details, validates them and asks the bank-card presenter to bind the card.
 * Tapping the bank or province row asks the presenter for a list. The JSON reply arrives in
 * onBanks or onProvinces, becomes a name array and opens a wheel dialog, and a pick there stores
 * the matching id. Picking a province also loads its cities, whose reply fills cityNames and
 * preselects the first city, so the city dialog can only open after that. A successful code-send
 * reply starts a 60-second countdown on the code button, and the bind reply either closes the
 * screen or explains the failure.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.usercenter.callback.LifecycleCallback;
import cn.miririx.app.usercenter.callback.StringResultCallback;
import cn.miririx.app.usercenter.contract.BankCardPresenter;
import cn.miririx.app.usercenter.contract.MessagePresenter;
import cn.miririx.app.usercenter.presenter.BankCardPresenterImpl;
import cn.miririx.app.usercenter.presenter.MessagePresenterImpl;
import cn.miririx.app.usercenter.model.entity.BankListResult;
import cn.miririx.app.usercenter.model.entity.BindCardResult;
import cn.miririx.app.usercenter.model.entity.CityResult;
import cn.miririx.app.usercenter.model.entity.MessageInfo;
import cn.miririx.app.usercenter.model.entity.ProvinceResult;
import cn.miririx.app.util.InputValidator;
import cn.miririx.app.util.TextHelper;
import cn.miririx.app.widget.ToastUtils;
import cn.miririx.app.widget.WheelView;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;

import java.util.Arrays;

/**
 * Form for binding a bank card. Each presenter callback carries one kind of JSON reply, and Gson
 * parses it. onBanks gets the bank list, onProvinces the province list, onCities the city list,
 * onBindResult the bind result, and onVcodeResult the code-send result.
 */
public class BindCardActivity extends BaseActivity implements View.OnClickListener,
	StringResultCallback, LifecycleCallback {

    private TextView titleView;
    private VcodeCountDown vcodeTimer;

    private LinearLayout bankLayout;
    private TextView bankText;
    private LinearLayout provinceLayout;
    private TextView provinceText;
    private LinearLayout cityLayout;
    private TextView cityText;
    /**
     * Ids start as "" and the commit checks treat that as not chosen: bankId is compared with "",
     * provinceId and cityId go through isBlank.
     */
    private String bankId = "";
    private String provinceId = "";
    private String cityId = "";

    private String bankAddress;
    private String idCard;
    private String realName;
    private String bankCardNumber;
    private String vcode;

    private EditText realNameEdit;
    private EditText idCardEdit;
    private EditText bankCardNumberEdit;
    private EditText bankAddressEdit;
    private EditText vcodeEdit;

    private TextView vcodeButton;
    private Button commitButton;

    private BankCardPresenter bankCardPresenter;
    private MessagePresenter vcodeRequest;
    /**
     * The parsed replies are kept so that a wheel pick can turn its index back into the item's id.
     * They are replaced only by a successful reply whose item list is non-null.
     */
    private BankListResult bankListResult;
    private ProvinceResult provinceResult;
    private CityResult cityResult;
    private BindCardResult bindResult;

    private String[] bankNames;
    private String[] provinceNames;
    /**
     * cityNames stays null until a city reply succeeds, and the city row's click handler checks
     * for that before opening the dialog.
     */
    private String[] cityNames;

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onBanks(String result) {
	// Builds a name array in the same order as the reply's items, so name i belongs to item i and
	// the picker's index can look up the id.
	int i = 0;
	Log.e("bank", result);
	Gson gson = new Gson();
	BankListResult bankListResult = gson.fromJson(result, BankListResult.class);
	if (bankListResult != null) {
	    if (bankListResult.isSuccess()) {
		if (bankListResult.getItems() != null) {
		    String[] bankNames = new String[bankListResult.getItems()
			    .size()];
		    for (; i < bankListResult.getItems().size(); i++) {
			bankNames[i] = bankListResult.getItems().get(i)
				.getBankType();
		    }
		    this.bankNames = bankNames;
		    this.bankListResult = bankListResult;
		}
	    } else {
		ToastUtils.show(this, "银行列表获取失败", Toast.LENGTH_SHORT);
	    }
	}
	// Outside the block above, bankNames is the field, so after a failed reply the list from an
	// earlier successful reply still opens, right after the failure toast.
	if (bankNames != null) {
	    showBankPicker(bankNames);
	}
    }

    public void showBankPicker(String[] bankNames) {
	final LayoutInflater inflater = LayoutInflater.from(this);
	final View textEntryView = inflater.inflate(R.layout.wheel_view, null);
	WheelView wv = (WheelView) textEntryView.findViewById(R.id.wheel_view_wv);
	// Two padding rows are added to the wheel, which is why the listener subtracts 2 from
	// selectedIndex. For example, selectedIndex 2 maps to item 0.
	wv.setOffset(2);
	wv.setItems(Arrays.asList(bankNames));
	wv.setSeletion(0);
	wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
	    @Override
	    public void onSelected(int selectedIndex, String item) {
		Log.e("添加银行卡", "[Dialog]selectedIndex: " + selectedIndex
			+ ", item: " + item);
		// the wheel's index counts the two offset rows
		bankId = bankListResult.getItems().get(selectedIndex - 2)
			.getBankId() + "";
		Log.e("banid", bankId);
		bankText.setText(item);
	    }
	});
	// Both buttons have null listeners. The id is stored in onSelected, not on confirm, so
	// cancelling does not undo a pick already made on the wheel.
	new AlertDialog.Builder(BindCardActivity.this)
		.setTitle("请选择银行")
		.setView(textEntryView)
		.setPositiveButton("确认", null)
		.setNegativeButton("取消", null).show();
    }

    @Override
    protected void initViews() {
	titleView = (TextView) findViewById(R.id.tv_top_title);
	realNameEdit = (EditText) findViewById(R.id.et_user_realname);
	bankLayout = (LinearLayout) findViewById(R.id.ll_choose_bank);
	bankText = (TextView) findViewById(R.id.tv_choose_bank);
	provinceLayout = (LinearLayout) findViewById(R.id.ll_choose_province);
	provinceText = (TextView) findViewById(R.id.tv_choose_province);
	cityLayout = (LinearLayout) findViewById(R.id.ll_choose_city);
	cityText = (TextView) findViewById(R.id.tv_choose_city);
	bankAddressEdit = (EditText) findViewById(R.id.ed_bank_address);
	idCardEdit = (EditText) findViewById(R.id.et_idcard);
	bankCardNumberEdit = (EditText) findViewById(R.id.et_bankcard_number);
	vcodeEdit = (EditText) findViewById(R.id.et_bindcard_code);
	vcodeButton = (TextView) findViewById(R.id.btn_bindcard_vcode);
	commitButton = (Button) findViewById(R.id.btn_bindcard_commit);
    }

    @Override
    public void onProvinces(String response) {
	// Same pattern as onBanks. Names follow item order, and after a failed reply the field array
	// from an earlier success is still shown.
	int i = 0;
	Log.e("province", response);
	Gson gson = new Gson();
	ProvinceResult provinceResult = gson.fromJson(response, ProvinceResult.class);
	if (provinceResult != null) {
	    if (provinceResult.isSuccess()) {
		if (provinceResult.getItems() != null) {
		    String[] provinceNames = new String[provinceResult
			    .getItems().size()];
		    for (; i < provinceResult.getItems().size(); i++) {
			provinceNames[i] = provinceResult.getItems().get(i)
				.getProvinceType();
		    }
		    this.provinceNames = provinceNames;
		    this.provinceResult = provinceResult;
		}
	    } else {
		ToastUtils.show(this, "省份列表获取失败", Toast.LENGTH_SHORT);
	    }
	}
	if (provinceNames != null) {
	    showProvincePicker(provinceNames);
	}
    }

    public void showProvincePicker(String[] provinceNames) {
	final LayoutInflater inflater = LayoutInflater.from(this);
	final View textEntryView = inflater.inflate(R.layout.wheel_view, null);
	WheelView wv = (WheelView) textEntryView.findViewById(R.id.wheel_view_wv);
	wv.setOffset(2);
	wv.setItems(Arrays.asList(provinceNames));
	wv.setSeletion(0);
	wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
	    @Override
	    public void onSelected(int selectedIndex, String item) {
		Log.e("添加省份", "[Dialog]selectedIndex: " + selectedIndex
			+ ", item: " + item);
		provinceText.setText(item);
		// Uses the stored provinceResult, which is the list this dialog was built from as long as
		// no newer reply has replaced it.
		provinceId = provinceResult.getItems().get(selectedIndex - 2)
			.getProvinceId();
		Log.e("provinceid", provinceId);
		// Every province pick reloads cities. The reply in onCities replaces cityNames and resets
		// the city text and id to the new province's first city.
		bankCardPresenter.loadCities(provinceId);
	    }
	});
	new AlertDialog.Builder(BindCardActivity.this)
		.setTitle("请选择省份")
		.setView(textEntryView)
		.setPositiveButton("确认", null)
		.setNegativeButton("取消", null).show();
    }

    @Override
    protected void initLayout() {
	setContentView(R.layout.activity_bind_card);
    }

    @Override
    protected void initData() {
	// 60000 ms in total with a tick every 1000 ms, giving about sixty ticks.
	vcodeTimer = new VcodeCountDown(60000, 1000);
	titleView.setText("添加银行卡");
	// The presenter is created here, and every click branch except the code button relies on it.
	bankCardPresenter = new BankCardPresenterImpl(this);
	bankLayout.setOnClickListener(this);
	provinceLayout.setOnClickListener(this);
	cityLayout.setOnClickListener(this);
	vcodeButton.setOnClickListener(this);
	commitButton.setOnClickListener(this);
    }

    @Override
    public void onVcodeResult(String response) {
	Gson gson = new Gson();
	MessageInfo status = gson.fromJson(response, MessageInfo.class);
	if (status != null) {
	    if (status.isSuccess()) {
		ToastUtils.show(this, status.getVcodePhone(), Toast.LENGTH_LONG);
		vcodeTimer.start();
	    } else {
		if ("vcodePhoneFailed".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "验证码发送失败", Toast.LENGTH_LONG);
		} else if ("-88".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "手机号码不存在", Toast.LENGTH_LONG);
		} else if ("-1".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "未知错误", Toast.LENGTH_LONG);
		} else if ("1".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "发送不成功，已达到单日短信发送上限",
			    Toast.LENGTH_LONG);
		} else if ("2".equals(status.getErrorlog())) {
		    ToastUtils.show(this, "系统错误，请重试s", Toast.LENGTH_LONG);
		}
	    }
	}
    }

    public void showCityPicker(String[] cityNames) {
	final LayoutInflater inflater = LayoutInflater.from(this);
	final View textEntryView = inflater.inflate(R.layout.wheel_view, null);
	WheelView wv = (WheelView) textEntryView.findViewById(R.id.wheel_view_wv);
	wv.setOffset(2);
	wv.setItems(Arrays.asList(cityNames));
	wv.setSeletion(0);
	wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
	    @Override
	    public void onSelected(int selectedIndex, String item) {
		Log.e("添加省份", "[Dialog]selectedIndex: " + selectedIndex
			+ ", item: " + item);
		cityText.setText(item);
		// Looks up the id in the city list stored by the last successful onCities, with the same
		// two-row offset as the other pickers.
		cityId = cityResult.getItems().get(selectedIndex - 2).getCityId();
		Log.e("cityid", cityId);
	    }
	});
	new AlertDialog.Builder(BindCardActivity.this)
		.setTitle("请选择开户市")
		.setView(textEntryView)
		.setPositiveButton("确认", null)
		.setNegativeButton("取消", null).show();
    }

    @Override
    public void onCities(String response) {
	Log.e("city", response);
	Gson gson = new Gson();
	// This local reply shadows the field, and the field is updated only on success.
	CityResult cityResult = gson.fromJson(response, CityResult.class);
	if (cityResult != null) {
	    if (cityResult.isSuccess()) {
		if (cityResult.getItems() != null) {
		    String[] cityNames = new String[cityResult.getItems().size()];
		    for (int i = 0; i < cityResult.getItems().size(); i++) {
			cityNames[i] = cityResult.getItems().get(i)
				.getCityType();
		    }
		    this.cityNames = cityNames;
		    this.cityResult = cityResult;
		}
	    } else {
		ToastUtils.show(this, "城市列表获取失败", Toast.LENGTH_SHORT);
	    }
	}
	// preselect the first city of the chosen province
	if (cityResult != null && cityResult.getItems() != null
		&& !cityResult.getItems().isEmpty()) {
	    cityText.setText(cityResult.getItems().get(0).getCityType());
	    cityId = cityResult.getItems().get(0).getCityId();
	}
    }

    @Override
    public void onBindResult(String response) {
	Gson gson = new Gson();
	bindResult = gson.fromJson(response, BindCardResult.class);
	if (bindResult != null) {
	    if (bindResult.isSuccess()) {
		ToastUtils
			.show(this, "绑定银行卡成功", Toast.LENGTH_SHORT);
		TCAgent.onEvent(this, "绑定银行卡", "绑定成功");
		finish();
	    } else if ("vcodePhoneFailed".equals(bindResult.getErrorlog())) {
		ToastUtils.show(this, "验证码错误", Toast.LENGTH_SHORT);
	    } else if ("bankCountLimitError".equals(bindResult.getErrorlog())) {
		ToastUtils
			.show(this, "超过您可以绑定的银行卡数目的上限", Toast.LENGTH_SHORT);
	    } else if ("mustLockNameFirst".equals(bindResult.getErrorlog())) {
		ToastUtils
			.show(this, "必须要先绑定提款姓名", Toast.LENGTH_SHORT);
		// Opens the name-binding screen without finishing this one, so returning comes back to the
		// filled form. The noLogin branch below does the same with the login screen.
		startActivity(new Intent(BindCardActivity.this, BindNameActivity.class));
	    } else if ("identityFaild".equals(bindResult.getErrorlog())) {
		ToastUtils
			.show(this, "绑卡失败,请检查资料是否正确", Toast.LENGTH_SHORT);
	    } else if ("noLogin".equals(bindResult.getErrorlog())) {
		ToastUtils.show(this, "登陆失效,请重新登陆",
			Toast.LENGTH_SHORT);
		Intent intent=new Intent(BindCardActivity.this,LoginActivity.class);
		startActivity(intent);
	    } else {
		ToastUtils.show(this, "绑卡失败", Toast.LENGTH_SHORT);
	    }
	}
    }

    @Override
    public void onSending() {
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.ll_choose_bank:
	    bankCardPresenter.loadBanks();
	    break;
	case R.id.ll_choose_province:
	    bankCardPresenter.loadProvinces();
	    break;
	case R.id.ll_choose_city:
	    // cityNames is non-null only after a province was picked and its city list loaded.
	    if (cityNames != null) {
		showCityPicker(cityNames);
	    } else {
		ToastUtils.show(this, "请先选择开户省", Toast.LENGTH_SHORT);
	    }
	    break;
	case R.id.btn_bindcard_vcode:
	    // A new message presenter is built on each press. While the countdown runs, the button is
	    // set unclickable, which blocks repeat sends.
	    vcodeRequest = new MessagePresenterImpl(this, "", "vcodephone", "1");
	    vcodeRequest.sendMessage();
	    break;
	case R.id.btn_bindcard_commit:
	    bankAddress = bankAddressEdit.getText().toString().trim();
	    // Spaces inside the number are removed before the length check. For example, "6222 0202
	    // 1234" is 14 characters typed but counts as 12, which passes the 10–30 rule.
	    bankCardNumber = bankCardNumberEdit.getText().toString().trim()
		    .replace(" ", "");
	    vcode = vcodeEdit.getText().toString().trim();
	    idCard = idCardEdit.getText().toString().trim();
	    realName = realNameEdit.getText().toString().trim();
	    // Checks run in this order, and only the first failure is toasted. The bind request is
	    // sent only when every check passes.
	    if (bankId.equals("")) {
		ToastUtils.show(this, "请选择银行类别", Toast.LENGTH_SHORT);
	    } else if (InputValidator.hasEmptyText(realNameEdit)) {
		ToastUtils.show(this, "持卡人姓名不能为空！", Toast.LENGTH_SHORT);
	    } else if (InputValidator.hasEmptyText(idCardEdit)) {
		ToastUtils.show(this, "身份证号不能为空！", Toast.LENGTH_SHORT);
	    } else if (InputValidator.hasEmptyText(bankCardNumberEdit)) {
		ToastUtils.show(this, "银行卡号不能为空！", Toast.LENGTH_SHORT);
	    } else if (InputValidator.hasEmptyText(bankAddressEdit)) {
		ToastUtils.show(this, "开户行不能为空", Toast.LENGTH_SHORT);
	    } else if (bankAddress.length() < 4 || bankAddress.length() > 50) {
		ToastUtils.show(this, "开户地址长度4-50位", Toast.LENGTH_SHORT);
	    } else if (bankCardNumber.length() < 10
		    || bankCardNumber.length() > 30) {
		ToastUtils.show(this, "银行卡号必须10-30位", Toast.LENGTH_SHORT);
	    } else if (TextHelper.isBlank(provinceId)) {
		ToastUtils.show(this, "请选择省份", Toast.LENGTH_SHORT);
	    } else if (TextHelper.isBlank(cityId)) {
		ToastUtils.show(this, "请选择城市", Toast.LENGTH_SHORT);
	    } else if (InputValidator.hasEmptyText(vcodeEdit)) {
		ToastUtils.show(this, "验证码不能为空！", Toast.LENGTH_SHORT);
	    } else {
		bankCardPresenter.bindBankCard(bankId, provinceId, cityId,
			bankAddress, bankCardNumber, vcode, idCard, realName);
	    }
	    break;
	}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a running countdown so it no longer updates the button once the
        // activity is destroyed.
        vcodeTimer.cancel();
    }

    /**
     * Inner class, so its callbacks reach the outer activity's vcodeButton directly.
     */
    class VcodeCountDown extends CountDownTimer {

	public VcodeCountDown(long millisInFuture, long countDownInterval) {
	    super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
	    vcodeButton.setText("获取验证码");
	    // Clickability comes back only when the countdown ends, since every tick sets it false.
	    vcodeButton.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	    vcodeButton.setClickable(false);
	    // Integer division truncates, so 59400 ms left shows 59 seconds.
	    vcodeButton.setText("已发送" + (millisUntilFinished / 1000) + "秒");
	}
    }
}
