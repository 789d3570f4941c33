// Stand-in for the Alipay SDK's (obfuscated) business context: only handed on to the statistics recorder.
package bizcontext

class BizContext
