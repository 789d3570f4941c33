package vipprice

/** 会员价格行的点击，同 VipPriceItemDelegate */
typealias VipPriceClickDelegate = vip.VipPriceItemDelegate
