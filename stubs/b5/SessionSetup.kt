// Stand-in for an obfuscated library name: called members only (RTSP SETUP response).
package b5

class SessionSetup(val sessionHeader: Any?)
