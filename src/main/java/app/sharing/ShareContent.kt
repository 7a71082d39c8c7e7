package app.sharing

/** What the cook share result screen shares; the screen builds one per share (ZeroArgLambda). */
class ShareContent
