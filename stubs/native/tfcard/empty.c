/* Stand-in for libtfcard (TF-card crypto driver): MessageService loads it only when the configuration asks for TF-card authentication; no job of the start calls its natives. */
