package app.footer

/** 列表末尾的"没有更多"行 */
class FooterItem
