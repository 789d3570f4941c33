// Stand-in for the QQ SDK's obfuscated request listener wrapper (hands results to an IUiListener).
package z

class a_2(val listener: z9.c)
