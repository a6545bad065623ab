package unnamed;

class SessionHolder implements Session.Provider {
	final SessionHost owner;
	final Session session;
	
	SessionHolder(SessionHost owner, Session session) {
		this.owner = owner;
		this.session = session;
	}

	@Override
	public Session getSession() {
		return session;
	}

}
