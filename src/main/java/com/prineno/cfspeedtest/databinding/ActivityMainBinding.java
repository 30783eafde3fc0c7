package com.prineno.cfspeedtest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prineno.cfspeedtest.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * 主活动的视图绑定类。
 * 该类由视图绑定框架自动生成，用于绑定和访问活动中的视图。
 */
public final class ActivityMainBinding implements ViewBinding {
    /** 绑定的根视图 */
    private final ConstraintLayout rootView;

    /** 悬浮按钮控件，用于触发特定操作 */
    public final ExtendedFloatingActionButton fetchButton;

    /** 进度条控件，用于显示操作的进度 */
    public final ProgressBar progressBar;

    /** 结果表格控件，用于展示数据表格 */
    public final TableLayout resultTable;

    /**
     * 构造函数，用于初始化ActivityMainBinding类的实例。
     * 
     * @param rootView 根布局视图
     * @param fetchButton 用于获取数据的悬浮操作按钮
     * @param progressBar 显示进度的进度条
     * @param resultTable 显示结果的表格布局
     */
    private ActivityMainBinding(
            ConstraintLayout rootView,
            ExtendedFloatingActionButton fetchButton,
            ProgressBar progressBar,
            TableLayout resultTable) {
        this.rootView = rootView;
        this.fetchButton = fetchButton;
        this.progressBar = progressBar;
        this.resultTable = resultTable;
    }

    /**
     * 获取根视图。
     * 
     * @return ConstraintLayout 当前活动的根视图。
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 膨胀 ActivityMainBinding，用于简化布局绑定。
     * 此方法为主活动布局创建一个绑定实例，用于与活动布局进行交互。
     *
     * @param inflater 用于填充布局的 LayoutInflater。
     * @return 膨胀的 ActivityMainBinding 实例。
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root's layout params are not resolved
        // against a container.
        return inflate(inflater, null, false);
    }

    /**
     * 给定的 ViewGroup 充气并绑定 ActivityMainBinding 的方法。
     * 此方法利用 LayoutInflater 将布局文件转换为视图，并指定是否应将该视图附加到 ViewGroup 上。
     * 
     * @param inflater LayoutInflater 实例，用于将布局文件转换为视图。
     * @param parent 父 ViewGroup，如果 attachToParent 为 true，则视图将附加到该 ViewGroup 上。
     * @param attachToParent 是否将视图附加到父 ViewGroup 上的标志。
     * @return 绑定的 ActivityMainBinding 实例。
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached, so the returned root is the layout's own root.
        // It is added to the parent only when asked, and a null parent with attachToParent true
        // fails on addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定 ActivityMainBinding 的 View 对象，用于访问布局中的各个元素。
     * 
     * @param rootView 布局的最顶层 View，即 ConstraintLayout。
     * @return 返回创建的 ActivityMainBinding 对象，包含了布局中所有需要的控件引用。
     * @throws NullPointerException 当布局中缺少必需的 View 元素时抛出。
     */
    public static ActivityMainBinding bind(View rootView) {
        // 视图ID变量
        int id;
        // Any missing view breaks out to the throw below. At that point id still holds the lookup
        // that failed, so the message names that view. Once all three views are found, the root is
        // cast to ConstraintLayout, so any other root type fails there.
        missingId: {
            // 查找 fetchButton 的 View 元素
            id = R.id.fetchButton;
            ExtendedFloatingActionButton fetchButton = ViewBindings.findChildViewById(rootView, id);
            // The checks run in field order, so only the first missing view is reported.
            if (fetchButton == null) {
                break missingId;
            }

            // 查找进度条的 View 元素
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // 查找结果表格的 View 元素
            id = R.id.resultTable;
            TableLayout resultTable = ViewBindings.findChildViewById(rootView, id);
            if (resultTable == null) {
                break missingId;
            }

            // 绑定并返回 ActivityMainBinding 对象
            return new ActivityMainBinding((ConstraintLayout) rootView, fetchButton, progressBar,
                    resultTable);
        }
        // 缺少必需视图元素时抛出异常
        String missingId = rootView.getResources().getResourceName(id);
        // A root that lacks any required child is rejected here instead of producing a binding
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
