/*
 * Builds a dialog entirely in code from a DialogLayoutParameter: a title, a body and a button bar
 * stacked in a RelativeLayout inside a padded, scrollable, transparent frame. Callers may supply
 * their own title, body or bottom view. Any view left null is built from the parameter object when
 * onCreate runs, and onCreate reads that object in every case, so setLayoutParameter must be
 * called before the dialog is first shown. The bar holds confirm and cancel buttons for
 * SELECT_TYPE or a single close button for ALERT_TYPE. Confirm defers to DialogCallback.doOk to
 * decide on dismissing, while cancel and close call DialogCancelableCallback.doCancel when present
 * and then always dismiss.
 */
package com.huawei.softclient.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.ambp.ability.display.DensityUtil;

/**
 * 一个自定义的dialog对话框
 */
public class CustomDialog extends Dialog
{
    
    /**
     * 选择类型对话框
     * @category 显示确认、取消按钮的对话框
     */
    public static final int SELECT_TYPE = 0;
    
    /**
     * 警告类型对话框
     * @category 显示关闭按钮的对话框
     */
    public static final int ALERT_TYPE = 1;
    
    /**
     * 主布局水平方向上padding值
     */
    private static final int MAIN_PADDING_LEFT_DP = 10;
    private static final int MAIN_PADDING_RIGHT_DP = 10;
    
    /**
     * 主体内容和按钮区域在垂直和水平方向上的尺寸值
     */
    private static final int BODY_PADDING_TOP_BOTTOM_DP = 20;
    private static final int BODY_PADDING_LEFT_RIGHT_DP = 24;
    /**
     * Fixed height of the whole button bar, independent of the button height set in the
     * parameters.
     */
    private static final int BTN_AREA_HEIGHT_DP = 54;
    /**
     * Width of the transparent spacer between the confirm and cancel buttons.
     */
    private static final int BTN_MARGIN_DP = 10;
    
    /**
     * Dialog 的主布局内容视图
     * @category 采用滚动视图
     */
    private ViewGroup mainLayout;
    /**
     * topLevelLayout is the RelativeLayout that stacks title, body and buttons inside mainLayout.
     */
    private ViewGroup topLevelLayout;
    
    /**
     * The buttons exist only when the default bottom view is built. With a custom bottom view they
     * stay null and receive no listeners.
     */
    private Button confirmButton;
    
    private Button cancelButton;
    
    private Button closeButton;

    /**
     * 标题栏视图
     */
    private View titleView;
    
    /**
     * Dialog主体内容视图
     * @category 显示文本
     */
    private View bodyView;
    
    /**
     * 按钮区域视图
     */
    private View bottomView;
    
    /**
     * 对话框回调对象
     */
    private DialogCallback dialogCallback;
    
    /**
     * 对话框布局参数
     */
    private DialogLayoutParameter layoutParameter;

    /**
     * 构造函数
     * @param context
     */
    public CustomDialog(final Context context) {
        // Nothing is built here; all views are created in onCreate, once the layout parameters are
        // in place.
        super(context);
    }
    
    public DialogCallback getDialogCallback() {
        return dialogCallback;
    }
    
    public DialogLayoutParameter getLayoutParameter() {
        return layoutParameter;
    }
    
    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }
    
    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }
    
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }
    
    public void setLayoutParameter(DialogLayoutParameter layoutParameter) {
        this.layoutParameter = layoutParameter;
    }
    
    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initView();
    }
    
    /**
     * 添加dialog的回调(确定,取消)
     */
    private void addEventListeners() {
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
        }
        
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new CancelClickListener(this));
        }
        
        if (closeButton != null) {
            closeButton.setOnClickListener(new CancelClickListener(this));
        }
        
        // Consumes the search key so it does nothing while the dialog is open. Every other key
        // returns false and continues to the normal Dialog handling.
        setOnKeyListener(new OnKeyListener() {
            
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {       
                return (keyCode == KeyEvent.KEYCODE_SEARCH);
            }
        });
    }

    /**
     * 创建dialog中指定的button
     * @return 被创建的Button对象
     */
    private Button createButton() {
        Button button = new Button(getContext());
        
        // A non-zero color state list resource takes precedence over the plain buttonTextColor,
        // letting the text color follow pressed and disabled states.
        if(layoutParameter.buttonTextColorStateResId != 0)
        {
            
            button.setTextColor(getContext().getResources().
                    getColorStateList(layoutParameter.buttonTextColorStateResId));
        }
        else
        {
            button.setTextColor(layoutParameter.buttonTextColor);
        }
            
        // setTextSize with a plain number uses scaled pixel units.
        button.setTextSize(layoutParameter.buttonTextSize);
        button.setShadowLayer(layoutParameter.buttonShadowRadius, layoutParameter.buttonShadowDx, 
                layoutParameter.buttonShadowDy, layoutParameter.buttonShadowColor);
        button.setSingleLine(layoutParameter.buttonSingleLine);
        // A buttonBgResId of 0 leaves the button without a background.
        button.setBackgroundResource(layoutParameter.buttonBgResId);
        
        return button;
    }
    
    private View getBodyView() {
        // The default body is a text view inside a padded frame. It is left-aligned when
        // normalLang is true and right-aligned otherwise, and its id 2 lets the button bar be
        // placed below it.
        if (bodyView == null) {
            TextView textView = new TextView(getContext());
            textView.setText(layoutParameter.bodyText);
            textView.setTextSize(layoutParameter.bodyTextSize);
            textView.setTextColor(layoutParameter.bodyTextColor);
            //根据排版方向设置左对齐或右对齐
            if(layoutParameter.normalLang){
                textView.setGravity(Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.RIGHT);
            }

            FrameLayout bodyLayout = new FrameLayout(getContext());
            bodyLayout.setId(2);
            bodyLayout.setBackgroundResource(layoutParameter.bodyBgResId);
            bodyLayout.addView(textView);
            // Horizontal padding is 24 dp and vertical padding 20 dp, each converted to pixels, in
            // left, top, right, bottom order.
            bodyLayout.setPadding(DensityUtil.dipToPx(getContext(), BODY_PADDING_LEFT_RIGHT_DP), DensityUtil.dipToPx(
                    getContext(),
                    BODY_PADDING_TOP_BOTTOM_DP), DensityUtil.dipToPx(getContext(), BODY_PADDING_LEFT_RIGHT_DP),
                    DensityUtil.dipToPx(getContext(), BODY_PADDING_TOP_BOTTOM_DP));

            bodyView = bodyLayout;
        }
        
        return bodyView;
    }
    
    private View getBottomView() {
        if (bottomView == null) {
            LinearLayout customBottomView = new LinearLayout(this.getContext());
            customBottomView.setGravity(Gravity.CENTER);
            customBottomView.setBackgroundResource(layoutParameter.bottomBgResId);
            // Any type other than SELECT_TYPE or ALERT_TYPE leaves the bar empty, apart from its
            // background.
            if (layoutParameter.type == SELECT_TYPE) {
                confirmButton = createButton();
                confirmButton.setText(layoutParameter.confirmBtnText);
                LinearLayout.LayoutParams confirmButtonParam = new LinearLayout.LayoutParams(
                        layoutParameter.buttonWidth, layoutParameter.buttonHeigth);
                // buttonWidth and buttonHeigth are used directly as pixels, unlike the dp-based
                // spacer.
                customBottomView.addView(confirmButton, confirmButtonParam);

                cancelButton = createButton();
                cancelButton.setText(layoutParameter.cancelBtnText);
                //设置两个按钮的间距
                FrameLayout viewFL = new FrameLayout(this.getContext());
                viewFL.setBackgroundColor(Color.TRANSPARENT);
                // A transparent frame 10 dp wide and as tall as the buttons separates the two
                // buttons. The cancel button reuses the confirm button's layout params, so both
                // get the same size.
                customBottomView.addView(viewFL, new ViewGroup.LayoutParams(DensityUtil.dipToPx(getContext(),
                        BTN_MARGIN_DP), layoutParameter.buttonHeigth));
                customBottomView.addView(cancelButton, confirmButtonParam);
            } else if (layoutParameter.type == ALERT_TYPE) {
                closeButton = createButton();
                // The single alert button shows cancelBtnText and is wired to the cancel listener.
                closeButton.setText(layoutParameter.cancelBtnText);
                LinearLayout.LayoutParams cancelButtonParam = new LinearLayout.LayoutParams(
                        layoutParameter.buttonWidth, layoutParameter.buttonHeigth);
                customBottomView.addView(closeButton, cancelButtonParam);
            }

            bottomView = customBottomView;
        }
        
        return bottomView;
    }
    
    /**
     * 获取标题栏视图
     * @return 标题栏视图
     */
    private View getTitleView() {
        if (titleView == null) {
            TextView tileTextView = new TextView(getContext());
            // The body's BELOW rule refers to this id 1; a caller-supplied title view is anchored
            // by its own id instead.
            tileTextView.setId(1); // id可设为1
            tileTextView.setGravity(Gravity.CENTER);
            tileTextView.setText(layoutParameter.title);
            tileTextView.setTextColor(layoutParameter.titleTxtColor);
            tileTextView.setTextSize(layoutParameter.titleTxtSize);
            tileTextView.setShadowLayer(layoutParameter.titleTxtShadowRadius, layoutParameter.titleTxtShadowDx,
                    layoutParameter.titleTxtShadowDy, layoutParameter.titleTxtShadowColor);
            tileTextView.setBackgroundResource(layoutParameter.titleBgResId);
            
            titleView = tileTextView;
        }
        return titleView;
    }

    /**
     * 为Dialog加载自定义布局
     */
    private void initView() {
        // The scroll view fills the window with 10 dp side padding, so a long body scrolls instead
        // of running off the screen.
        mainLayout = new ScrollView(getContext());
        mainLayout.setBackgroundColor(Color.TRANSPARENT);
        ((ScrollView) mainLayout).setVerticalScrollBarEnabled(true);
        mainLayout.setPadding(DensityUtil.dipToPx(getContext(), MAIN_PADDING_LEFT_DP), 0, DensityUtil.dipToPx(getContext(),
                MAIN_PADDING_RIGHT_DP), 0);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // addContentView adds the scroll view to the window's content area without a layout
        // resource.
        addContentView(mainLayout, params);

        // 主布局
        topLevelLayout = new RelativeLayout(this.getContext());
        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gravity CENTER asks the scroll view's frame to center the stacked content.
        mainLayoutParams.gravity = Gravity.CENTER;
        mainLayout.addView(topLevelLayout, mainLayoutParams);

        // 标题栏
        View titleView = getTitleView();
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, layoutParameter.titleHeight);
        topLevelLayout.addView(titleView, titleLayoutParams);

        // 主体内容
        View bodyView = getBodyView();
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The body is stacked under the title by the title view's id.
        bodyLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        topLevelLayout.addView(bodyView, bodyLayoutParams);

        // 按钮栏
        View bottomView = getBottomView();
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(getContext(), BTN_AREA_HEIGHT_DP));
        // The bar is placed under the body by its id, which is why both default views are given
        // ids.
        bottomLayoutParams.addRule(RelativeLayout.BELOW, bodyView.getId());
        topLevelLayout.addView(bottomView, bottomLayoutParams);

        // 去掉对话框默认背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Listeners are attached last because the buttons only exist once getBottomView has run.
        addEventListeners();
    }

    static class CancelClickListener implements android.view.View.OnClickListener 
    {
        final CustomDialog dialog;
        CancelClickListener(final CustomDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            // doCancel runs only when the callback also implements DialogCancelableCallback. In
            // every case the dialog is dismissed afterwards.
            if (dialog.getDialogCallback() != null && (dialog.getDialogCallback() 
                    instanceof DialogCancelableCallback)) {
                    ((DialogCancelableCallback) dialog.getDialogCallback()).doCancel(dialog);
            }
            dialog.dismiss();
        }
    }

    static class ConfirmClickListener implements android.view.View.OnClickListener
    {
        final CustomDialog dialog;
        ConfirmClickListener(final CustomDialog dialog) {
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(View v) {
            // With a callback, the doOk result decides whether the dialog closes, and false keeps
            // it open. Without a callback, the confirm button simply closes the dialog.
            if (dialog.getDialogCallback() != null) {
                if(dialog.getDialogCallback().doOk(dialog)){
                    dialog.dismiss();
                }
                
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * 对话框按钮的单击回调方法接口
     */
    public interface DialogCallback 
    {
        /**
         * 对应对话框的OK
         *
         * @return true - 做dismiss动作；  false - 不做dismiss动作
         */
        boolean doOk(final CustomDialog dialog);
    }

    /**
     * Extends DialogCallback, so one object handles both confirm and cancel. The cancel and close
     * listeners check for this type at run time.
     */
    public interface DialogCancelableCallback extends DialogCallback 
    {
        /**
         * 对应对话框的取消操作，调用后对话框被dismiss
         */
        void doCancel(final CustomDialog dialog);
    }

    /**
     * 对话框布局参数类
     */
    public static class DialogLayoutParameter {
        /**
         * Plain public fields read by the view builders. Text sizes are applied as scaled pixels,
         * while heights, widths and shadow values are passed on as given.
         */
        public String title;
        public int titleTxtColor;
        public int titleTxtSize;
        public float titleTxtShadowRadius;
        public float titleTxtShadowDx;
        public float titleTxtShadowDy;
        public int titleTxtShadowColor;
        public int titleBgResId;
        public int titleHeight;

        // 默认为从左到右排版
        public boolean normalLang = true;
        public String bodyText;
        public int bodyTextSize;
        public int bodyTextColor;
        public int bodyBgResId;
        public int buttonShadowRadius;
        public int buttonShadowDx;
        public int buttonShadowDy;
        public int buttonShadowColor;
        public int buttonHeigth;
        public int buttonWidth;
        public int buttonTextColor;
        public int buttonTextSize;
        public int buttonTextColorStateResId;
        public boolean buttonSingleLine;
        public int buttonBgResId;
        public String confirmBtnText;
        public String cancelBtnText;
        public int bottomBgResId;
        /**
         * type defaults to 0, which equals SELECT_TYPE, so a dialog with no type set gets confirm
         * and cancel buttons.
         */
        public int type = 0;
    }
}
