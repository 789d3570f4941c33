package com.calnevia.wallpaper.view;

import android.view.View;

public final class TodoItemClickListener implements View.OnClickListener {
    public final TodoListItemView itemView;
    public final int kind;

    public TodoItemClickListener(TodoListItemView todoListItemView, int n) {
        this.kind = n;
        this.itemView = todoListItemView;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            TodoListItemView todoListItemView = this.itemView;
            todoListItemView.onCheckBoxClick(view);
            return;
        }
        TodoListItemView todoListItemView = this.itemView;
        todoListItemView.onDeleteClick(view);
    }
}
