package app.footer

/** 列表末尾的加载中行 */
class LoadingItem
