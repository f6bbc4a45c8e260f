/* Stand-in for libjsonc (the engine's JSON library): loaded by MessageService.loadSoLibrary; no Java code calls into it. */
