package app.achievement

/** Posted on the EventBus when the user logs in or out. */
class RefreshEvent
