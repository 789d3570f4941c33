/*
 * Builds a test screen entirely in code in onCreate: a vertical LinearLayout holding six buttons,
 * each wired to a StudyPlanTestClickListener for this activity with its own mode from 0 to 5. The
 * listener, not this class, decides what each mode does, so the mode number passed here is the
 * only link between a button and its action.
 */
package com.calnevia.wallpaper.exam;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnevia.wallpaper.base.BaseActivity;

import app.wallpaper.listeners.StudyPlanTestClickListener;

public final class StudyPlanTestActivity extends BaseActivity {
   public static final int DEFAULT_ACTION;

   static {
      DEFAULT_ACTION = 0;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      LinearLayout layout = new LinearLayout(this);
      // 1 is LinearLayout.VERTICAL, so the buttons stack top to bottom.
      layout.setOrientation(1);
      // Padding is in pixels, 50 on each side, so it scales with no screen density.
      layout.setPadding(50, 50, 50, 50);
      Button startButton = new Button(this);
      startButton.setText("启动学习计划壁纸");
      // Modes run 0 to 5 in the order the buttons are created; changing a number here changes
      // which action the button triggers.
      startButton.setOnClickListener(new StudyPlanTestClickListener(this, 0));
      Button settingsButton = new Button(this);
      settingsButton.setText("打开学习计划设置");
      settingsButton.setOnClickListener(new StudyPlanTestClickListener(this, 1));
      Button resetButton = new Button(this);
      resetButton.setText("重置为默认数据");
      resetButton.setOnClickListener(new StudyPlanTestClickListener(this, 2));
      Button completeButton = new Button(this);
      completeButton.setText("模拟完成一个任务");
      completeButton.setOnClickListener(new StudyPlanTestClickListener(this, 3));
      Button clearButton = new Button(this);
      clearButton.setText("清空学习任务");
      clearButton.setOnClickListener(new StudyPlanTestClickListener(this, 4));
      Button persistButton = new Button(this);
      persistButton.setText("测试imageBigUrl持久化");
      persistButton.setOnClickListener(new StudyPlanTestClickListener(this, 5));
      // The addView order sets the on-screen order, which here matches the mode order 0 to 5.
      layout.addView(startButton);
      layout.addView(settingsButton);
      layout.addView(resetButton);
      layout.addView(completeButton);
      layout.addView(clearButton);
      layout.addView(persistButton);
      this.setContentView(layout);
   }
}
