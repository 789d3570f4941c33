package app.callback

/** 设置页一行，同 MyFunSectionModel */
typealias FunSectionModel = MyFunSectionModel
